/*
 * Holder for one frame to render: buffer, offset and length of its region, dimensions and
 * timestamp.
 */
package com.netease.rtc.video.a;

public final class RenderFrame {
    public byte[] data;
    public int width;
    public int height;
    public int offset;
    public int length;
    public long timestamp;
}
