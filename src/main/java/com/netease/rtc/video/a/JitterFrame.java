/*
 * One video frame held in the jitter queue, with its sequence number, size, timestamp, index and
 * key-frame flag.
 */
package com.netease.rtc.video.a;

public final class JitterFrame implements Comparable<Object> {
    public byte[] data;
    public int seq;
    public int width;
    public int height;
    public long timestamp;
    public int frameIndex;

    public boolean keyFrame = false;

    public JitterFrame() {
    }

    @Override
    public final int compareTo(Object o) {
        // Only the same object gives 0. A distinct frame with equal seq, a null, or another type
        // all give -1.
        if (this == o) {
            return 0;
        } else if (o != null && o instanceof JitterFrame) {
            JitterFrame other = (JitterFrame) o;
            if (seq > other.seq) {
                return 1;
            }
        }
        return -1;
    }
}
