/*
 * Holder for one frame to send: a buffer slice given by offset and length, plus a timestamp.
 */
package com.netease.rtc.video.a;

public final class SendFrame {
    public byte[] data;
    public int offset;
    public int length;
    public long timestamp;

    public SendFrame() {

    }
}
