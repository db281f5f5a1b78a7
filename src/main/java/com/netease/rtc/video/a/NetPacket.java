/*
 * Mutable holder for one network packet: payload, seq, timestamp and byte length.
 */
package com.netease.rtc.video.a;

public final class NetPacket {
    public byte[] data;
    public int seq;
    public long timestamp;
    public int length;

    public NetPacket() {
    }
}
