/*
 * Runs the video side of a call: camera frames come in through the capture callback, are throttled
 * and queued, then a sender's encode thread converts each one, prefixes a 20-byte header and hands
 * it to the audio data sink. Remote payloads go the other way: they enter a per-stream receiver's
 * jitter queue, a decode thread pulls them, converts them into render buffers, paces them against
 * sender timestamps and draws them on a surface. The manager owns the device manager, the single
 * sender and a map of receivers keyed by stream id. Each channel must be started before it does
 * any work, and the native engine is held by a reference that every worker takes and releases.
 */
package com.netease.rtc.video;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;

import com.netease.rtc.AudioDataSink;
import com.netease.rtc.device.ByteUtil;
import com.netease.rtc.device.NetworkState;
import com.netease.rtc.trace.OrcTrace;
import com.netease.rtc.video.a.JitterFrame;
import com.netease.rtc.video.a.JitterQueue;
import com.netease.rtc.video.a.NetPacket;
import com.netease.rtc.video.a.RenderFrame;
import com.netease.rtc.video.a.SendFrame;
import com.netease.rtc.video.a.SeqPacket;
import com.netease.rtc.video.capture.CaptureDevice;
import com.netease.rtc.video.capture.CaptureDeviceManager;
import com.netease.rtc.video.capture.Resolution;
import com.netease.rtc.video.capture.ResolutionPresets;
import com.netease.rtc.video.capture.SizeLimit;
import com.netease.rtc.video.capture.VideoRenderer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registered with the capture device as its frame callback, so the sender only receives frames
 * while this manager's sender field is set and running.
 */
public final class VideoEngineManager implements CaptureDevice.CaptureCallback {
    public volatile int captureState = 0;
    /**
     * Raised by the encode thread once for each packet it hands to the engine; read elsewhere
     * without locking, so it is only a rough counter.
     */
    public volatile int encodedFrameCount = 0;
    public volatile int captureFlags = 0;


    private Context context;

    public CaptureDeviceManager deviceManager;
    public VideoSender sender;

    /**
     * Keyed by stream id; entries are added only by startReceiver after a successful start and are
     * never removed in this code.
     */
    public Map<Long, VideoChannel> receivers;


    /**
     * Created on the constructing thread, so it must be built on a thread with a Looper; the
     * sender posts its rate updater here.
     */
    Handler mainHandler = new Handler();

    /**
     * Receives every encoded packet through onPlayData; a null sink means packets are built and
     * counted but sent nowhere.
     */
    AudioDataSink engine;

    /**
     * Read by each decode thread only when it starts, so changing it affects only receivers
     * started afterwards.
     */
    public boolean useHevc = false;

    public VideoEngineManager(Context ctx, AudioDataSink eng) {
        this.context = ctx;
        this.engine = eng;

        this.receivers = new HashMap();


        Log.d("VideoCaptureDeviceInfo", String.format(Locale.US, "VideoCaptureDeviceInfoAndroid"));
        // The device list is filled by init before the manager is stored, and startCapture and
        // getDeviceName later index into it.
        CaptureDeviceManager vcdm = new CaptureDeviceManager(ctx);
        vcdm.init();
        deviceManager = vcdm;
    }

    /**
     * Has no effect if the stream has no receiver yet; the receiver keeps the view and builds a
     * new renderer from it.
     */
    public final void setReceiverSurface(long streamId, SurfaceView view) {
        if (receivers != null) {
            VideoChannel videoChannel = receivers.get(streamId);
            if (videoChannel != null) {
                videoChannel.setSurface(view);
            }
        }
    }

    public final void setSenderSurface(SurfaceView view) {
        if (sender != null) {
            sender.setSurface(view);
        }
    }

    @Override
    public final void onFrame(byte[] frame, int width, int height) {

        if (sender != null) {
            VideoSender vs = sender;
            if (vs.running.get()) {
                if (vs.localRenderer != null) {
                    // Two bytes per pixel for the preview, e.g. 640x480 gives 614400 bytes; the
                    // buffer is only reallocated when it is missing or too small, so it may be
                    // larger than one frame.
                    int frameSize = width * height * 2;
                    if (vs.renderBuffer == null) {
                        vs.renderBuffer = new byte[frameSize];
                    } else if (vs.renderBuffer.length < frameSize) {
                        vs.renderBuffer = new byte[frameSize];
                    }
                    // The preview conversion runs only while a reference on the native engine can
                    // be taken, and that reference is released right after drawing.
                    if (vs.nativeEngine.acquireRef(false)) {
                        vs.nativeEngine.localFrameToRender(frame, frame.length, width, height, vs.rotation, vs.captureDevice.info.facing == 1, vs.renderBuffer);
                        // previewLock is shared with setSurface, so the renderer cannot be
                        // released or replaced while it is being filled and drawn.
                        synchronized (vs.previewLock) {
                            VideoRenderer renderer = vs.localRenderer;
                            byte[] result = vs.renderBuffer;
                            int rotation = vs.rotation;
                            if (result != null && renderer != null) {
                                renderer.obtainBuffer(width, height, rotation);
                                try {
                                    renderer.buffer.put(result, 0, frameSize);
                                    renderer.render();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        vs.nativeEngine.releaseRef();
                    }
                }
                // A pending reset restarts the averaging window; the next frame then sets a new
                // start time.
                if (vs.resetStats) {
                    vs.lastFrameTime = 0L;
                    vs.frameCounter = 0;
                    vs.resetStats = false;
                }
                // Average interval is elapsed time over frames accepted since the start time; a
                // frame is dropped when that average is below h264Profile (66). Example: 10 frames
                // in 500 ms gives 50, so the frame is skipped; 10 frames in 700 ms gives 70 and it
                // is queued.
                if (vs.lastFrameTime != 0L && vs.frameCounter != 0) {
                    long delay = (System.currentTimeMillis() - vs.lastFrameTime) / (long) vs.frameCounter;
                    if (delay < vs.h264Profile)
                        return;
                } else {
                    vs.lastFrameTime = System.currentTimeMillis();
                }
                // Only accepts when at most 15 frames are waiting, so the queue holds at most 16
                // and a slow encoder makes new frames drop instead of growing memory.
                if (vs.frameQueue.size() <= 15) {
                    ++vs.frameCounter;
                    SendFrame f = new SendFrame();
                    // SendFrame reuses offset and length for the capture width and height; the
                    // encode thread compares them with the encode resolution.
                    f.offset = width;
                    f.length = height;
                    f.timestamp = System.currentTimeMillis();
                    // Reuses a pooled buffer only when its size equals this frame's size, so a
                    // change in capture size causes fresh allocations until the pool refills.
                    byte[] buf = vs.bufferPool.poll();
                    if (buf == null || buf.length != frame.length) {
                        buf = new byte[frame.length];
                    }
                    f.data = buf;
                    System.arraycopy(frame, 0, f.data, 0, frame.length);
                    vs.frameQueue.add(f);
                }
            }
        }

    }


    /**
     * Returns true only when a new or stopped receiver starts; a running receiver is only logged
     * and gives false. A new receiver is kept in the map only if its start succeeds.
     */
    public final boolean startReceiver(long uid, int codec, SurfaceView v) {
        VideoChannel receiver = receivers.get(uid);
        if (receiver == null) {
            VideoChannel Videoreceiver = new VideoReceiver(uid, codec, v);
            if (Videoreceiver.start()) {
                receivers.put(uid, Videoreceiver);
                return true;
            }
        } else if (receiver.isRunning()) {
            OrcTrace.info("VideoEngine-Java", "video receiver is running ->" + uid);
        } else {
            return receiver.start();
        }
        return false;
    }


    /**
     * Common contract for the sender and receivers: start and stop toggle the worker, onFrame
     * feeds incoming data and setSurface swaps the render target.
     */
    public interface VideoChannel {
        void onFrame(int seq, byte[] data, int frameType);

        boolean start();

        boolean stop();

        boolean isRunning();

        void setSurface(SurfaceView view);
    }


    /**
     * Owns capture, the encode queue, the buffer pool, the encode thread and the native encoder
     * for the local stream. start sizes all buffers from the chosen capture resolution, so those
     * fields are only valid while running.
     */
    public final class VideoSender implements VideoChannel {
        byte[] renderBuffer = null;
        private SurfaceView previewView;
        public VideoEngineNative nativeEngine;
        private BitrateRange params;
        private SizeLimit sizeLimit;
        public AtomicBoolean running;
        private EncodeThread encodeThread;
        private Runnable rateUpdater = new RateUpdater(this);
        /**
         * Filled by the manager's capture callback and drained by the encode thread; both sides
         * check the running flag.
         */
        BlockingQueue<SendFrame> frameQueue;
        Resolution encodeResolution;
        private int encodeWidth;
        private int encodeHeight;
        private int alignedWidth;
        private int alignedHalfWidth;
        private int chromaStride;
        private int lumaSize;
        private int chromaPlaneSize;
        private int sendAlignedWidth;
        /**
         * The send fields describe the encoded picture after rotation and cropping, while the
         * fields without the prefix describe the raw capture size.
         */
        private int sendAlignedHalfWidth;
        private int sendLumaSize;
        private int sendChromaPlaneSize;
        private int sendFrameSize;
        private byte[] captureBuffer;
        byte[] sendBuffer;
        byte[] packetBuffer;
        int sendWidth;
        int sendHeight;
        CaptureDevice captureDevice;
        long lastTimestamp;
        long lastFrameTime;
        int frameCounter;
        boolean resetStats;
        /**
         * Encode times in milliseconds, newest in slot 0; guarded by statsLock because the encode
         * thread writes and averageEncodeTime reads.
         */
        int[] encodeTimes;
        final Object statsLock = new Object();
        final Object previewLock = new Object();
        VideoRenderer localRenderer = null;
        private int codec;
        private int cameraIndex;
        private int resolutionLevel;
        private SurfaceView captureView;
        int rotation;
        int h264Profile;
        private int pendingCount;
        /**
         * Capacity 5; buffers come back from the encode thread and go out again in the capture
         * callback.
         */
        BlockingQueue<byte[]> bufferPool;

        @Override
        public final void setSurface(SurfaceView surface) {
            synchronized (this.previewLock) {
                if (this.captureDevice != null) {
                    if (this.localRenderer != null) {
                        this.localRenderer.release();
                    }

                    this.previewView = surface;
                    if (this.previewView == null) {
                        this.localRenderer = null;
                    } else {
                        this.localRenderer = new VideoRenderer(this.previewView);
                        this.localRenderer.surfaceCreated(this.previewView.getHolder());
                    }
                }
            }
        }

        /**
         * Only stores settings and empty state; capture and encoding begin in start. A preview
         * view passed here gets its renderer right away.
         */
        public VideoSender(int codec, int camera, int rotation, int resolution, SurfaceView camv, SurfaceView previewv, BitrateRange ps, SizeLimit szl) {
            this.codec = codec;
            this.cameraIndex = camera;
            this.rotation = rotation;
            this.resolutionLevel = resolution;
            this.captureView = camv;
            this.previewView = previewv;

            this.nativeEngine = new VideoEngineNative();
            this.params = ps;
            this.sizeLimit = szl;
            this.running = new AtomicBoolean(false);
            this.frameQueue = new LinkedBlockingQueue();
            this.encodeResolution = null;
            this.encodeWidth = 0;
            this.encodeHeight = 0;
            this.alignedWidth = 0;
            this.alignedHalfWidth = 0;
            this.chromaStride = 0;
            this.lumaSize = 0;
            this.chromaPlaneSize = 0;
            this.sendAlignedWidth = 0;
            this.sendAlignedHalfWidth = 0;
            this.sendLumaSize = 0;
            this.sendChromaPlaneSize = 0;
            this.sendFrameSize = 0;
            this.captureBuffer = null;
            this.h264Profile = 66;
            this.lastTimestamp = 0L;
            this.lastFrameTime = 0L;
            this.frameCounter = 0;
            this.resetStats = false;
            this.encodeTimes = new int[35];
            this.pendingCount = 0;
            // Holding at most five spare buffers bounds the memory kept between frames; extra
            // returned buffers are dropped by the encode thread.
            this.bufferPool = new LinkedBlockingQueue<>(5);
            if (this.previewView != null) {
                this.localRenderer = new VideoRenderer(this.previewView);
                this.localRenderer.surfaceCreated(this.previewView.getHolder());
            } else {
                this.localRenderer = null;
            }
        }

        /**
         * Returns 0 when the camera at index started and -1 otherwise. Any earlier device is
         * stopped first, and on failure the new device is stopped and cleared so captureDevice is
         * never left half-open.
         */
        private int startCapture(int index, int angle, int level) {
            int retVal = -1;
            int i = 0;

            int num;
            String udid;
            // walks the device list until the first missing entry
            for (boolean searching = true; searching; searching = retVal != 0 || udid == null) {
                num = i;
                int result = 0;
                udid = this.getDeviceName(i++);
                if (udid == null) {
                    result = -1;
                }

                OrcTrace.debug("VideoEngine-Java", "GetCaptureDevice ret " + result + " deviceNum " + num + " deviceUniqueName " + udid);
                if (result != 0) {
                    break;
                }
            }

            // An index outside the list gives a null name, which is passed to open as it is.
            String targetDeviceUdid = this.getDeviceName(index);

            Resolution targetResolution;
            if (this.captureDevice != null) {
                this.captureDevice.stop();
                this.captureDevice = null;
            }
            this.captureDevice = manager().deviceManager.open(targetDeviceUdid, manager());
            if (this.captureDevice != null) {
                // The preset table is filled once, on first use, and then shared by all senders.
                if (ResolutionPresets.presets == null) {
                    ResolutionPresets.presets = new HashMap();
                    ResolutionPresets.presets.put(1, new Resolution(176, 144));
                    ResolutionPresets.presets.put(2, new Resolution(240, 160));
                    ResolutionPresets.presets.put(3, new Resolution(320, 240));
                    ResolutionPresets.presets.put(4, new Resolution(352, 288));
                    ResolutionPresets.presets.put(5, new Resolution(480, 320));
                    ResolutionPresets.presets.put(6, new Resolution(640, 480));
                    ResolutionPresets.presets.put(7, new Resolution(720, 480));
                    ResolutionPresets.presets.put(8, new Resolution(960, 720));
                    ResolutionPresets.presets.put(9, new Resolution(1280, 720));
                }

                // Levels 1 to 9 pick a preset; anything else, or a preset lookup that fails, falls
                // back to 352x288 at 15 fps.
                if (level > 0 && level <= 9) {
                    targetResolution = ResolutionPresets.presets.get(level);
                } else {
                    targetResolution = null;
                }

                if (targetResolution == null) {
                    targetResolution = new Resolution();
                    targetResolution.width = 352;
                    targetResolution.height = 288;
                    targetResolution.fps = 15;
                }

                try {
                    // Tries the requested size, then 352x288 at the same fps, then the device's
                    // smallest mode, so a camera without low resolutions still starts if it lists
                    // any mode.
                    Resolution ret = this.findBestResolution(targetDeviceUdid, targetResolution);
                    if (ret == null) {
                        targetResolution.height = 288;
                        targetResolution.width = 352;
                        ret = this.findBestResolution(targetDeviceUdid, targetResolution);
                        if (ret == null) {
                            ret = this.findSmallestResolution(targetDeviceUdid);
                        }
                    }

                    if (ret == null) {
                        retVal = -1;
                    } else {
                        this.encodeResolution = ret;
                        retVal = this.captureDevice.start(this.encodeResolution.width, this.encodeResolution.height, this.encodeResolution.fps, angle, this.captureView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    retVal = -1;
                }

                if (retVal == -1) {
                    this.captureDevice.stop();
                    this.captureDevice = null;
                }
            }

            return retVal;
        }

        /**
         * Returns the mode with the least pixel area; ties keep the earlier entry, and a null or
         * empty list gives null.
         */
        private Resolution findSmallestResolution(String id) {
            Resolution result = null;
            int resolution = 2147483647;
            Resolution[] rs = manager().deviceManager.getResolutions(id);
            if (rs != null) {
                for (Resolution r : rs) {
                    if (r.width * r.height < resolution) {
                        resolution = r.width * r.height;
                        result = r;
                    }
                }
            }

            return result;
        }

        /**
         * Only modes whose area is not above the target are candidates. Height decides first, then
         * width, then fps. A candidate replaces the best when its difference is non-negative and
         * no larger than the best's, or when the best is still below target and the candidate is
         * no further below. Example with target 352x288: 320x240 is taken over the initial zero
         * best, then 352x288 replaces it because its height difference 0 beats -48, while 640x480
         * is skipped for its area.
         */
        private Resolution findBestResolution(String id, Resolution expect) {
            Resolution[] rs = manager().deviceManager.getResolutions(id);
            Resolution result = null;
            if (rs == null) {
                result = null;
            } else {
                int bwidth = 0;
                int bheight = 0;
                int bfps = 0;
                // -1 means no candidate yet; the starting best of 0x0 at 0 fps lies below any
                // positive target, so the first candidate is taken.
                int bindex = -1;

                for (int i = 0; i < rs.length; ++i) {
                    Resolution c = rs[i];
                    if (c.width * c.height <= expect.width * expect.height) {
                        int biw = c.width - expect.width;
                        int bih = c.height - expect.height;
                        int bi = c.fps - expect.fps;
                        int bestDiffWidth = bwidth - expect.width;
                        int bestDiffHeight = bheight - expect.height;
                        int bestDiffFps = bfps - expect.fps;
                        if ((bih >= 0 && bih <= Math.abs(bestDiffHeight)) || (bestDiffHeight < 0 && bih >= bestDiffHeight)) {
                            if (bih == bestDiffHeight) {
                                if ((biw >= 0 && biw <= Math.abs(bestDiffWidth)) || (bestDiffWidth < 0 && biw >= bestDiffWidth)) {
                                    if (biw == bestDiffWidth) {
                                        if ((bi >= 0 && bi <= bestDiffFps) || (bestDiffFps < 0 && bi >= bestDiffFps)) {
                                            // On an exact width and height tie, a different fps
                                            // replaces the best only while the best fps is below
                                            // target; an exact match at or above the target fps
                                            // updates only the index.
                                            if (bestDiffFps != bi && bestDiffFps < 0) {
                                                bwidth = c.width;
                                                bheight = c.height;
                                                bfps = c.fps;
                                                bindex = i;
                                            } else if (c.height == expect.height && c.width == expect.width && c.fps >= expect.fps) {
                                                bindex = i;
                                            }
                                        }
                                    } else {
                                        bwidth = c.width;
                                        bheight = c.height;
                                        bfps = c.fps;
                                        bindex = i;
                                    }
                                }
                            } else {
                                bwidth = c.width;
                                bheight = c.height;
                                bfps = c.fps;
                                bindex = i;
                            }
                        }
                    }
                }

                if (bindex >= 0 && bindex < rs.length) {
                    result = rs[bindex];
                }
            }

            return result;
        }

        /**
         * Returns null for any index outside the device list instead of throwing.
         */
        private String getDeviceName(int index) {
            CaptureDeviceManager vcdm = manager().deviceManager;
            return index >= 0 && index < vcdm.devices.size() ? vcdm.devices.get(index).uniqueName : null;
        }


        @Override
        public final boolean isRunning() {
            return this.running.get();
        }

        @Override
        public final void onFrame(int seq, byte[] data, int frameType) {

        }

        @Override
        public final synchronized boolean start() {
            boolean err = false;
            OrcTrace.info("VideoEngine-Java", "start video send ##codec->" + codec + "##resolution->" + resolutionLevel);
            if (!running.getAndSet(true)) {
                err = this.startCapture(cameraIndex, rotation, resolutionLevel) == 0;
                if (err) {
                    int rot = rotation;
                    encodeWidth = encodeResolution.width;
                    encodeHeight = encodeResolution.height;
                    // For 90 or 270 degrees the encoder sees the picture turned sideways, so width
                    // and height swap, e.g. 640x480 capture encodes as 480x640.
                    if (rot == 90 || rot == 270) {
                        encodeWidth = Math.abs(encodeResolution.height);
                        encodeHeight = encodeResolution.width;
                    }

                    if (sizeLimit != null) {
                        int sizeMin = sizeLimit.minSize;
                        int sizeMax = sizeLimit.maxSize;
                        // When the limit's orientation matches the frame's, one side is cut so
                        // width to height equals minSize to maxSize, rounded down to even.
                        // Example: 480x640 with 9 and 16 gives 480*16 > 640*9, so width becomes
                        // 640*9/16 = 360.
                        if ((sizeMax >= sizeMin && encodeHeight >= encodeWidth) || (sizeMax <= sizeMin && encodeHeight <= encodeWidth)) {
                            if (encodeWidth * sizeMax > encodeHeight * sizeMin) {
                                encodeWidth = (encodeHeight * sizeMin / sizeMax) & (~1);
                            } else {
                                encodeHeight = (encodeWidth * sizeMax / sizeMin) & (~1);
                            }
                        }
                    }
                    int networkLevel = NetworkState.level();
                    // Network level 3 or less gives 0, 6 or more gives 2, anything between gives
                    // 1.
                    int complexity = networkLevel <= 3 ? 0 : networkLevel >= 6 ? 2 : 1;

                    nativeEngine.acquireRef(true);
                    nativeEngine.registerCodec(5, encodeWidth, encodeHeight, 15.f, params.minBitrate, params.maxBitrate, complexity);
                    sendWidth = encodeWidth;
                    sendHeight = encodeHeight;
                    // Sizes round up to multiples of 16. Example: send width 360 and height 640
                    // give aligned width 368, half width 192, luma 235520, each chroma plane 61440
                    // and sendFrameSize 358400.
                    alignedWidth = (int) (Math.ceil(encodeResolution.width / 16.) * 16.);
                    alignedHalfWidth = (int) (Math.ceil(((alignedWidth / 2) / 16.)) * 16.);
                    chromaStride = alignedHalfWidth;
                    lumaSize = alignedWidth * encodeResolution.height;
                    chromaPlaneSize = (alignedHalfWidth * encodeResolution.height) / 2;
                    sendAlignedWidth = (int) (Math.ceil(sendWidth / 16.) * 16.);
                    sendAlignedHalfWidth = (int) (Math.ceil(((sendAlignedWidth / 2) / 16.)) * 16.);
                    sendLumaSize = sendAlignedWidth * sendHeight;
                    sendChromaPlaneSize = (sendAlignedHalfWidth * sendHeight) / 2;
                    sendFrameSize = sendLumaSize + (sendChromaPlaneSize << 1);
                    captureBuffer = new byte[sendFrameSize];
                    // Holds width*height*1.5 bytes of output, e.g. 360x640 gives 345600;
                    // packetBuffer adds the 20-byte header in front.
                    sendBuffer = new byte[(int) (sendHeight * sendWidth * 1.5)];
                    packetBuffer = new byte[20 + sendBuffer.length];
                    h264Profile = 66;
                    // Frames left from an earlier run have the old size, so the queue is cleared
                    // before the new encode thread starts.
                    frameQueue.clear();
                    this.encodeThread = new VideoSender.EncodeThread();
                    this.encodeThread.setName("video_encode");
                    this.encodeThread.setPriority(7);
                    this.encodeThread.start();
                    // The rate updater first runs one second after start and is removed again in
                    // stop.
                    this.manager().mainHandler.postDelayed(this.rateUpdater, 1000L);
                }
                // A failed capture turns the running flag back off so a later start can try again.
                if (!err) {
                    this.running.set(false);
                }
            }

            return err;
        }

        @Override
        public final synchronized boolean stop() {
            boolean result = false;
            OrcTrace.info("VideoEngine-Java", "stop video send");
            if (this.running.getAndSet(false)) {
                if (this.captureDevice != null) {
                    this.captureDevice.stop();
                    this.captureDevice = null;
                }

                if (this.encodeThread != null) {
                    this.encodeThread.interrupt();
                }

                this.manager().mainHandler.removeCallbacks(this.rateUpdater);
                this.frameQueue.clear();
                this.bufferPool.clear();
                this.nativeEngine.releaseRef();
                result = true;
            } else {
                OrcTrace.info("VideoEngine-Java", "stop video send fail ->[not running]");
            }

            return result;
        }

        /**
         * Consumes the frame queue until interrupted or stopped, converting each frame natively
         * and sending the result with a 20-byte header. It holds its own native engine reference
         * for as long as it runs.
         */
        private final class EncodeThread extends Thread {
            private EncodeThread() {
            }

            @Override
            public final void run() {
                OrcTrace.info("VideoEngine-Java", "encode thread is start");
                if (VideoSender.this.nativeEngine.acquireRef(false)) {
                    while (!this.isInterrupted() && VideoSender.this.running.get()) {
                        SendFrame frame = null;

                        try {
                            // The short poll timeout lets the loop notice the running flag and
                            // interrupts within a few milliseconds.
                            frame = VideoSender.this.frameQueue.poll(5L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (frame != null) {
                            long t = System.currentTimeMillis();
                            VideoSender sender = VideoSender.this;
                            // Frames whose size differs from the current encode resolution are not
                            // encoded, and their buffer does not go back to the pool.
                            if (frame.offset == sender.encodeResolution.width && frame.length == sender.encodeResolution.height) {
                                RenderFrame packet = new RenderFrame();
                                int[] res = new int[2];
                                // res receives two values: res[0] is the number of bytes written
                                // into sendBuffer and res[1] is passed on to the sink as frame
                                // info.
                                sender.nativeEngine.localFrameToSend(frame.data, frame.data.length, sender.encodeResolution.width, sender.encodeResolution.height, sender.rotation, false, sender.sendBuffer, sender.sendBuffer.length, sender.sendWidth, sender.sendHeight, res);
                                try {
                                    // add throws when the pool already holds five buffers; the
                                    // exception is caught so the extra buffer is simply dropped.
                                    sender.bufferPool.add(frame.data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (res[0] > 0) {
                                    packet.timestamp = frame.timestamp;
                                    packet.offset = sender.sendWidth;
                                    packet.length = sender.sendHeight;
                                    packet.width = res[0];
                                    packet.data = sender.sendBuffer;
                                    packet.height = res[1];
                                    // Two frames with the same millisecond timestamp give only one
                                    // packet; the second is encoded but not sent.
                                    if (packet.timestamp != sender.lastTimestamp) {
                                        sender.lastTimestamp = packet.timestamp;
                                        // 20-byte header: size, timestamp, width, height
                                        int size = 20 + packet.width;
                                        System.arraycopy(ByteUtil.toBytes(packet.width), 0, sender.packetBuffer, 0, 4);
                                        long ts = packet.timestamp;
                                        // The timestamp is written lowest byte first over eight
                                        // bytes, which is the order the receiver's onFrame reads
                                        // back.
                                        System.arraycopy(new byte[]{(byte) ((int) ts), (byte) ((int) (ts >> 8)), (byte) ((int) (ts >> 16)), (byte) ((int) (ts >> 24)), (byte) ((int) (ts >> 32)), (byte) ((int) (ts >> 40)), (byte) ((int) (ts >> 48)), (byte) ((int) (ts >> 56))}, 0, sender.packetBuffer, 4, 8);
                                        System.arraycopy(ByteUtil.toBytes(packet.offset), 0, sender.packetBuffer, 12, 4);
                                        System.arraycopy(ByteUtil.toBytes(packet.length), 0, sender.packetBuffer, 16, 4);
                                        System.arraycopy(packet.data, 0, sender.packetBuffer, 20, packet.width);
                                        byte[] packetData = sender.packetBuffer;
                                        int frameInfo = packet.height;
                                        if (sender.manager().engine != null)
                                            sender.manager().engine.onPlayData(packetData, size, frameInfo);
                                        sender.manager().encodedFrameCount++;
                                    }
                                }
                            }

                            // Time spent on every dequeued frame is recorded, including frames
                            // skipped for size or an empty result.
                            int elapsed = (int) (System.currentTimeMillis() - t);
                            VideoSender owner = VideoSender.this;
                            synchronized (owner.statsLock) {
                                // While slot 0 is still zero nothing shifts and the first time
                                // just overwrites it; after that each new time pushes older ones
                                // one slot right and slot 34 is lost.
                                if (owner.encodeTimes[0] != 0) {
                                    for (int j = 33; j >= 0; --j)
                                        owner.encodeTimes[j + 1] = owner.encodeTimes[j];
                                }
                                owner.encodeTimes[0] = elapsed;
                            }
                        }
                    }

                    VideoSender.this.nativeEngine.releaseRef();
                    OrcTrace.info("VideoEngine-Java", "encode thread is stop.");
                }
            }
        }

        final VideoEngineManager manager() {
            return VideoEngineManager.this;
        }

        /**
         * Averages slots 1 to 33 up to the first non-positive entry, so the newest time in slot 0
         * is left out. Example: slots 12, 10, 20, 0 give (10+20)/2 = 15; with slot 1 empty it
         * returns -1.
         */
        final int averageEncodeTime() {
            int length = 0;
            int result = 0;
            int i;
            synchronized (this.statsLock) {
                for (i = 1; i < 34; i++) {
                    if (this.encodeTimes[i] <= 0) {
                        break;
                    }
                    result += this.encodeTimes[i];
                    length++;
                }
            }
            if (i <= 1 || length <= 0) {
                return -1;
            }
            return result / length;
        }
    }


    /**
     * One per remote stream: onFrame parses the header and queues frames in a jitter queue, and a
     * decode thread decodes, paces and renders them. decoding gates input, running gates the
     * thread, and renderLock guards the renderer against surface changes.
     */
    private final class VideoReceiver implements VideoChannel {
        byte[] frameHeader;
        VideoRenderer renderer;
        private long streamId;
        private int codec;
        private SurfaceView surface;
        private DecodeThread decodeThread;
        JitterQueue jitterBuffer;
        BlockingQueue<byte[]> freeBuffers;
        AtomicBoolean running;
        VideoEngineNative nativeEngine;
        private AtomicBoolean decoding;
        private boolean keyFrame;
        private boolean paused;
        private boolean closed;
        byte[] decodeBuffer;
        int width;
        int height;
        private Object inputLock;
        private Object outputLock;
        long lastTimestamp;
        private int pendingCount;
        private boolean flushed;
        private int errorCount;
        int alignedWidth;
        int alignedHalfWidth;
        int lumaSize;
        int chromaPlaneSize;
        int frameSize;
        long lastRenderedTs;
        long baseTimestamp;
        long baseSystemTime;
        ReentrantLock renderLock;

        public VideoReceiver(long streamId, int codec, SurfaceView surface) {
            this.frameHeader = new byte[8];
            this.decodeBuffer = null;
            this.inputLock = new Object();
            this.outputLock = new Object();
            this.lastRenderedTs = 0L;
            this.baseTimestamp = 0L;
            this.baseSystemTime = 0L;
            this.streamId = streamId;
            this.codec = codec;
            this.surface = surface;
            this.nativeEngine = new VideoEngineNative();
            this.jitterBuffer = new JitterQueue();
            // Thirty spare render buffers at most; the decode thread takes from here and returns
            // buffers after rendering.
            this.freeBuffers = new ArrayBlockingQueue(3 * (2 + 8));
            this.running = new AtomicBoolean(false);
            this.decoding = new AtomicBoolean(false);
            this.keyFrame = false;
            this.paused = false;
            this.closed = false;
            this.lastTimestamp = 0L;
            this.pendingCount = 0;
            this.flushed = false;
            this.errorCount = 0;
            this.width = 0;
            this.height = 0;
            this.alignedWidth = 0;
            this.alignedHalfWidth = 0;
            this.lumaSize = 0;
            this.chromaPlaneSize = 0;
            this.frameSize = 0;
            this.decodeBuffer = null;
            this.renderLock = new ReentrantLock();
        }


        /**
         * Does nothing if already running but still returns true. The renderer is rebuilt from the
         * stored surface before the thread starts, and input is accepted only once decoding is set
         * at the end.
         */
        private boolean startDecoding() {
            if (!this.running.getAndSet(true)) {
                this.jitterBuffer.clear();
                this.renderLock.lock();
                if (this.renderer != null) {
                    this.renderer.release();
                }
                if (this.surface != null) {
                    this.renderer = new VideoRenderer(this.surface);
                    this.renderer.surfaceCreated(this.surface.getHolder());
                } else {
                    this.renderer = null;
                }
                this.renderLock.unlock();
                this.decodeThread = VideoReceiver.this.new DecodeThread();
                this.decodeThread.setName("video_decode_" + this.streamId);
                this.decodeThread.start();
                this.decoding.set(true);
            }
            return true;
        }

        private boolean stopDecoding() {
            // decoding is cleared first so no new frames are queued while the thread is
            // interrupted and the queue is cleared.
            if (this.running.getAndSet(false)) {
                this.decoding.set(false);
                if (this.decodeThread != null) {
                    this.decodeThread.interrupt();
                }
                this.jitterBuffer.clear();
                this.renderLock.lock();
                try {
                    if (this.renderer != null) {
                        this.renderer.release();
                        this.renderer = null;
                    }
                } finally {
                    this.renderLock.unlock();
                }
            }
            return true;
        }

        @Override
        public final void onFrame(int seq, byte[] data, int frameType) {
            if (this.decoding.get()) {
                if (data == null || data.length < 20) {
                    return;
                }
                int dataLength = ByteUtil.fromBytes(data, 0);
                int frameWidth = ByteUtil.fromBytes(data, 12);
                int frameHeight = ByteUtil.fromBytes(data, 16);
                // Rejects a payload length that overruns the array, non-positive sizes, sizes
                // whose two-byte-per-pixel buffer would pass the int range, and type 0 data too
                // short to read byte 24.
                if (dataLength < 0 || dataLength > data.length - 20
                        || frameWidth <= 0 || frameHeight <= 0
                        || (long) frameWidth * frameHeight * 2L > Integer.MAX_VALUE
                        || (frameType == 0 && data.length <= 24)) {
                    return;
                }
                boolean z = true;
                // Type 2 marks a key frame and other non-zero types do not; for type 0 the low
                // five bits of byte 24 decide, and a value of 1 means not key.
                if (frameType != 0) {
                    if (frameType != 2) {
                        z = false;
                    }
                    this.keyFrame = z;
                } else {
                    this.keyFrame = 1 != (data[24] & 31);
                }

                JitterFrame frame = new JitterFrame();
                frame.seq = seq;
                frame.frameIndex = dataLength;
                // Rebuilds the 64-bit timestamp from eight bytes, lowest first, the mirror of the
                // sender's layout.
                frame.timestamp = (data[4] & 0xFFL) | ((data[5] & 0xFFL) << 8) | ((data[6] & 0xFFL) << 16) | ((data[7] & 0xFFL) << 24) | ((data[8] & 0xFFL) << 32) | ((data[9] & 0xFFL) << 40) | ((data[10] & 0xFFL) << 48) | ((data[11] & 0xFFL) << 56);
                frame.width = frameWidth;
                frame.height = frameHeight;
                frame.data = new byte[frame.frameIndex];
                System.arraycopy(data, 20, frame.data, 0, frame.frameIndex);
                frame.keyFrame = this.keyFrame;
                JitterQueue jitterQueue = this.jitterBuffer;
                jitterQueue.lock.lock();
                try {
                    // Frames with a sequence below the queue's next expected one are late and are
                    // dropped without notice.
                    if (frame.seq >= jitterQueue.nextSeq) {
                        if (jitterQueue.frames.size() >= jitterQueue.capacity) {
                            // drop the oldest frame and everything up to the next key frame
                            jitterQueue.frames.remove();
                            while (true) {
                                JitterFrame firstFrame = jitterQueue.frames.peek();
                                if (firstFrame == null || firstFrame.keyFrame) {
                                    break;
                                }
                                jitterQueue.frames.remove();
                            }
                            // After trimming, the queue starts at a key frame or is empty, so
                            // decoding can restart cleanly from the head.
                            jitterQueue.frames.add(frame);
                        } else {
                            jitterQueue.frames.add(frame);
                        }
                        // Sorting on each insert keeps the queue in the comparator's order even
                        // when packets arrive out of order.
                        Collections.sort(jitterQueue.frames, jitterQueue.comparator);
                        // The queue is marked non-empty only once it holds more than three frames,
                        // which gives a small buffer before decoding resumes.
                        if (jitterQueue.frames.size() > 3) {
                            jitterQueue.empty = false;
                        }
                        if (frame.keyFrame) {
                            jitterQueue.keyCount++;
                        }
                    }
                } finally {
                    jitterQueue.lock.unlock();
                }
            }
        }

        @Override
        public final void setSurface(SurfaceView surface) {
            this.renderLock.lock();
            try {
                if (this.renderer != null) {
                    this.renderer.release();
                }
                this.surface = surface;
                if (this.surface != null) {
                    this.renderer = new VideoRenderer(this.surface);
                    this.renderer.surfaceCreated(this.surface.getHolder());
                } else {
                    this.renderer = null;
                }
            } finally {
                this.renderLock.unlock();
            }
        }

        @Override
        public final boolean isRunning() {
            return this.running.get();
        }

        @Override
        public final synchronized boolean start() {
            OrcTrace.info("VideoEngine-Java", "start video receive ## codec->" + this.codec);
            return startDecoding();
        }

        @Override
        public final synchronized boolean stop() {
            OrcTrace.info("VideoEngine-Java", "stop video receive");
            return stopDecoding();
        }

        /**
         * Decodes queued frames one at a time, drops stale ones, and sleeps to keep the render
         * pace close to the sender's clock before drawing.
         */
        final class DecodeThread extends Thread {
            private long lastFrameTs;
            private int lastSequence;

            public DecodeThread() {
                // Each new thread resets the receiver's timestamp and starts with sequence 0, so
                // stale checks begin fresh.
                VideoReceiver.this.lastTimestamp = 0L;
                this.lastSequence = 0;
            }

            @Override
            public final void run() {
                OrcTrace.info("VideoEngine-Java", "decode thread is start");
                if (VideoReceiver.this.nativeEngine.acquireRef(true)) {
                    // The codec id is chosen from the manager's flag once per thread; frame sizes
                    // are given as zero here and come from each frame.
                    if (useHevc) {
                        VideoReceiver.this.nativeEngine.registerCodec(9, 0, 0, 0.f, 0, 0, 0);
                    } else {
                        VideoReceiver.this.nativeEngine.registerCodec(5, 0, 0, 0.f, 0, 0, 0);
                    }
                    while (VideoReceiver.this.running.get() && !isInterrupted()) {
                        JitterFrame frame = VideoReceiver.this.jitterBuffer.takeFrame();
                        if (frame != null) {
                            byte[] data = frame.data;
                            int dataLen = frame.frameIndex;
                            long timestamp = frame.timestamp;
                            int width = frame.width;
                            int height = frame.height;
                            // Derived sizes are recomputed only when the incoming frame size
                            // changes. Example: 360x640 gives aligned width 368, half width 192
                            // and frameSize 358400.
                            if (!(width == VideoReceiver.this.width && height == VideoReceiver.this.height)) {
                                VideoReceiver.this.height = height;
                                VideoReceiver.this.width = width;
                                VideoReceiver.this.alignedWidth = (int) (Math.ceil((VideoReceiver.this.width / 16.)) * 16.);
                                VideoReceiver.this.alignedHalfWidth = (int) (Math.ceil(((VideoReceiver.this.alignedWidth / 2) / 16.)) * 16.);
                                VideoReceiver.this.lumaSize = VideoReceiver.this.alignedWidth * VideoReceiver.this.height;
                                VideoReceiver.this.chromaPlaneSize = (VideoReceiver.this.alignedHalfWidth * VideoReceiver.this.height) / 2;
                                VideoReceiver.this.frameSize = VideoReceiver.this.lumaSize + (VideoReceiver.this.chromaPlaneSize << 1);
                                VideoReceiver.this.decodeBuffer = new byte[VideoReceiver.this.frameSize];
                            }
                            if (VideoReceiver.this.decodeBuffer == null) {
                                VideoReceiver.this.decodeBuffer = new byte[VideoReceiver.this.frameSize];
                            }

                            // skip stale frames that arrive well behind the last decoded one
                            if (frame.seq <= this.lastSequence && this.lastFrameTs - timestamp > 400 && this.lastFrameTs != 0) {
                                continue;
                            }
                            if (this.lastFrameTs == 0)
                                OrcTrace.info("VideoEngine-Java", "DecodeThread first frame");
                            this.lastFrameTs = timestamp;
                            this.lastSequence = frame.seq;
                            byte[] renderBuffer = null;
                            // Two bytes per pixel, e.g. 640x480 needs 614400 bytes; a pooled
                            // buffer of any other size is discarded.
                            int bufferSize = width * height << 1;

                            renderBuffer = freeBuffers.poll();
                            if (renderBuffer == null || renderBuffer.length != bufferSize) {
                                renderBuffer = null;
                                if (freeBuffers.size() <= 3 * (2 + 8)) {
                                    renderBuffer = new byte[bufferSize];
                                }
                            }

                            if (renderBuffer != null) {
                                // A negative result means conversion failed; the buffer then goes
                                // straight back to the pool and nothing is drawn.
                                int rc = VideoReceiver.this.nativeEngine.remoteFrameToRender(data, 0, dataLen, renderBuffer, renderBuffer.length, width, height);

                                if (rc >= 0) {
                                    NetPacket netPacket = new NetPacket();
                                    netPacket.data = renderBuffer;
                                    netPacket.timestamp = timestamp;
                                    // NetPacket reuses seq and length for width and height, which
                                    // is how the renderer receives its buffer size below.
                                    netPacket.seq = width;
                                    netPacket.length = height;
                                    VideoReceiver receiver = VideoReceiver.this;
                                    int packetSeq = frame.seq;
                                    NetPacket packet = new SeqPacket(packetSeq, netPacket).packet;
                                    // Frames with a timestamp not newer than the last drawn one
                                    // are not drawn, which keeps the display from going backwards.
                                    if (packet.timestamp > receiver.lastRenderedTs) {
                                        // The first rendered frame fixes both clocks; later frames
                                        // are timed relative to it.
                                        if (receiver.baseTimestamp == 0 || receiver.baseSystemTime == 0) {
                                            receiver.baseTimestamp = packet.timestamp;
                                            receiver.baseSystemTime = System.currentTimeMillis();
                                            OrcTrace.info("VideoEngine-Java", "RenderThread first frame");
                                        } else {

                                            // pace rendering to the sender's timestamps, waiting at most 180 ms
                                            long sysClock = System.currentTimeMillis() - receiver.baseSystemTime;
                                            // Delay is how far the sender's clock has moved past
                                            // the local clock since the base. Example: 1000 ms of
                                            // timestamps against 900 ms local time sleeps 100 ms;
                                            // 2000 against 900 would be 1100 but sleeps 180.
                                            long delay = (packet.timestamp - receiver.baseTimestamp) - sysClock;
                                            if (delay > 180) {
                                                delay = 180;
                                            }
                                            if (delay > 0) {
                                                try {
                                                    Thread.sleep(delay);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        receiver.renderLock.lock();
                                        try {
                                            if (receiver.renderer != null) {
                                                // Rotation is always 0 on this path; the buffer is
                                                // filled from the packet's data and drawn while
                                                // renderLock is held.
                                                receiver.renderer.obtainBuffer(packet.seq, packet.length, 0).put(packet.data);
                                                receiver.renderer.render();
                                            }

                                            // Set even when no renderer exists, so frames keep
                                            // advancing with the surface detached.
                                            receiver.lastRenderedTs = packet.timestamp;
                                            try {
                                                receiver.freeBuffers.add(packet.data);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } finally {
                                            receiver.renderLock.unlock();
                                        }
                                    }

                                } else {
                                    try {
                                        VideoReceiver.this.freeBuffers.add(renderBuffer);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            // An empty queue makes the thread sleep 10 ms before trying again
                            // instead of spinning.
                            try {
                                sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The reference taken at thread start is released only after the loop ends, so
                    // the native decoder stays registered for the thread's whole life.
                    VideoReceiver.this.nativeEngine.releaseRef();
                    OrcTrace.info("VideoEngine-Java", "decode thread is stop");
                }
            }
        }

    }


}
