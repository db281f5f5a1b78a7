/*
 * Reference-counted wrapper around one native video engine whose handle is kept in
 * nativeVideoEngine. acquireRef and releaseRef share one ReentrantLock. The first reference
 * creates the engine, and the release that brings the count back to zero disposes it. The public
 * native methods take frame buffers, sizes and codec settings.
 */
package com.netease.rtc.video;

import com.netease.rtc.trace.OrcTrace;

import java.util.concurrent.locks.ReentrantLock;

public class VideoEngineNative {
    private long nativeVideoEngine;
    private int ref_count = 0;

    private ReentrantLock lock = new ReentrantLock();

    private native long create();

    /**
     * create_ and dispose_ bracket the native calls with OrcTrace.a() before creation and
     * OrcTrace.b() after disposal.
     */
    private long create_() {
        OrcTrace.a();
        OrcTrace.info("VideoEngineNativeNew", "video engine create");
        long ret = create();
        return ret;
    }

    private native void dispose();

    private void dispose_() {
        dispose();
        OrcTrace.info("VideoEngineNativeNew", "video engine dispose");
        OrcTrace.b();
    }

    public native int init(boolean ivp8);

    public native void setSendRate(int ivp81, int ivp82);

    public native int forceIntraFrame();

    public native void registerCodec(int ivp81, int ivp82, int ivp83, float ivp84, int ivp85, int ivp86, int ivp87);

    public native int localFrameToRender(byte[] bytes, int ivp1, int ivp2, int ivp3, int ivp4, boolean ivp5, byte[] bytes1);

    public native void localFrameToSend(byte[] bytes1, int ivp1, int ivp2, int ivp3, int ivp4, boolean ivp5, byte[] bytes2, int ivp6, int ivp7, int ivp8, int[] ints);

    public native int remoteFrameToRender(byte[] bytes, int ivp1, int ivp2, byte[] bytes2, int ivp3, int ivp4, int ivp5);

    /**
     * Returns true when the caller now holds a reference. With create false, the first reference
     * is refused and the count restored, so such callers can only share an engine that already
     * exists.
     */
    public boolean acquireRef(boolean create) {
        try {
            lock.lock();
            ++this.ref_count;
            if (this.ref_count == 1) {
                if (create) {
                    OrcTrace.info("VideoEngineNativeNew", "create video engine");
                    this.nativeVideoEngine = this.create_();
                } else {
                    --this.ref_count;
                    OrcTrace.error("VideoEngineNativeNew", "acquire video engine failed");
                    return false;
                }
            } else if (this.ref_count > 1) {
                // engine already exists; the reference is shared
            } else {
                OrcTrace.error("VideoEngineNativeNew", "acquire video engine failed");
                return false;
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    public void releaseRef() {
        try {
            lock.lock();
            // Each release should pair with a successful acquire. A release that drives the count
            // below zero is clamped back to zero and disposes nothing.
            --this.ref_count;
            if (this.ref_count == 0) {
                long start_tick=System.currentTimeMillis();
                this.dispose_();
                // The handle is zeroed after disposal so it keeps no old native value.
                this.nativeVideoEngine = 0;
                OrcTrace.info("VideoEngineNativeNew", "dispose video engine:"+(System.currentTimeMillis()-start_tick));
            } else if (this.ref_count < 0) {
                this.ref_count = 0;
            }
        } finally {
            lock.unlock();
        }
    }
}
