/*
 * Lock-guarded reorder buffer that hands out frames in strict seq order. takeFrame returns nothing
 * until a key frame is taken, and after that only the frame whose seq equals nextSeq. When that
 * frame is missing and keyCount says a key frame is queued, it jumps to the first queued key frame
 * and drops everything before it. takeFrame relies on empty being false and keyCount counting
 * queued key frames, yet nothing in this class sets either upward.
 */
package com.netease.rtc.video.a;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public final class JitterQueue {
    public final Comparator<JitterFrame> comparator;
    public LinkedList<JitterFrame> frames;

    /**
     * While true, takeFrame returns null without looking at the list. This class only ever sets it
     * to true.
     */
    public volatile boolean empty = true;

    private volatile boolean started = false;
    /**
     * Seq expected next, -1 until the first key frame is taken.
     */
    public volatile long nextSeq = -1;
    /**
     * Key frames believed to be queued. Each key frame taken lowers it, and it is reset to zero
     * when a search finds none.
     */
    public volatile int keyCount = 0;

    public final ReentrantLock lock;


    public int capacity = 30;

    public JitterQueue() {
        comparator = new FrameComparator(this);


        frames = new LinkedList<JitterFrame>();

        lock = new ReentrantLock();
    }

    public final JitterFrame takeFrame() {
        lock.lock();
        try {
            if (empty) {
                return null;
            }
            if (frames.size() == 0) {
                empty = true;
                return null;
            }
            JitterFrame jf;
            // Before the first key frame, each call polls the head. A non-key head is discarded
            // and null returned, so leading non-key frames drop one per call.
            if (!started) {
                //wait for the first key frame
                if (keyCount == 0) {
                    return null;
                }

                jf = frames.poll();
                if (jf != null && jf.keyFrame) {
                    started = true;
                    nextSeq = jf.seq + 1;
                    --keyCount;
                    return jf;
                } else {
                    return null;
                }
            } else {
                jf = frames.peek();
                // Example: with nextSeq 7, a head of seq 7 is removed and returned, and nextSeq
                // becomes 8. A head of seq 9 stays queued and the call falls through to key frame
                // recovery.
                if (jf != null && jf.seq == nextSeq) {
                    nextSeq = jf.seq + 1;
                    if (jf.keyFrame) {
                        --keyCount;
                    }
                    frames.remove();
                    return jf;
                } else {
                    // Picks the first key frame in list order, so the list is expected to be kept
                    // sorted by seq.
                    if (keyCount > 0) {
                        //find next key frame
                        int fid = -1;
                        for (int i = 0; i < frames.size(); ++i) {
                            jf = frames.get(i);
                            if (jf.keyFrame) {
                                fid = i;
                                break;
                            }
                        }
                        // fid still -1 means the list held no key frame, so keyCount was stale and
                        // is cleared below.
                        if (fid == -1) {
                            jf = null;
                        }
                        if (jf != null) {
                            nextSeq = jf.seq + 1;
                            --keyCount;

                            // drop everything up to and including the key frame
                            while (true) {
                                if (frames.size() == 0) {
                                    break;
                                }
                                JitterFrame lastJfTmp = frames.poll();
                                if (lastJfTmp.seq == jf.seq) {
                                    break;
                                }
                            }

                            return jf;
                        } else {
                            keyCount = 0;
                        }
                    }
                    return null;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only the list is emptied. empty, started, nextSeq and keyCount keep their values, so later
     * calls resume with the old sequence state.
     */
    public final void clear() {
        lock.lock();
        try {
            frames.clear();
        } finally {
            lock.unlock();
        }
    }
}
