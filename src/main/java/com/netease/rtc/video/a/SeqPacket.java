/*
 * Pairs a NetPacket with a sequence number used for ordering. compareTo ranks by that seq alone,
 * and a distinct object with equal seq, a null, or another type all give -1.
 */
package com.netease.rtc.video.a;

public final class SeqPacket implements Comparable<Object> {
    public int seq;
    public NetPacket packet;

    /**
     * seq is stored as given and is kept apart from packet.seq.
     */
    public SeqPacket(int seq, NetPacket packet) {
        this.seq = seq;
        this.packet = packet;
    }

    @Override
    public final int compareTo(Object o) {
        if (this == o) {
            return 0;
        } else if (o != null && o instanceof SeqPacket) {
            SeqPacket other = (SeqPacket) o;
            if (seq > other.seq) {
                return 1;
            }
        }
        return -1;
    }
}
