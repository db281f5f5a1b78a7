/*
 * Comparator that orders JitterFrames by seq through JitterFrame.compareTo. An argument that is
 * not a JitterFrame makes the cast throw ClassCastException.
 */
package com.netease.rtc.video.a;

import java.util.Comparator;

final class FrameComparator implements Comparator {
    final JitterQueue queue;

    FrameComparator(JitterQueue queue)
    {
        this.queue = queue;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return ((JitterFrame) o1).compareTo((JitterFrame) o2);
    }
}
