/*
 * Abstract API for an audio and video call engine. Callers build an engine with create, fill it
 * with RtcConfig, ExperimentalConfig and an RtcEngineObserver through the setters, and run it with
 * start, stop and dispose. It also covers mute, speaker and camera switches, per-peer video
 * receive and render surfaces, raw data sending, and statistics.
 */
package com.netease.rtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.rtc.RtcEngineImpl;
import com.netease.rtc.sdk.toolbox.ScreenLocker;

public abstract class IRtcEngine {
    /**
     * Every call builds a new RtcEngineImpl, so two calls give two separate engines sharing
     * nothing through this method.
     */
    public static IRtcEngine create(Context context, boolean first, String appKey) {
        return new RtcEngineImpl(context, first, appKey);
    }

    public abstract boolean start();

    public abstract void setObserver(RtcEngineObserver observer);

    public abstract void setMute(boolean mute);

    public abstract boolean muteEnabled();

    public abstract void setSpeaker(boolean enabled);

    public abstract boolean speakerEnabled();

    public abstract void setCapturePreview(SurfaceView preview);

    public abstract boolean switchToAudioMode();

    public abstract void setDeviceOrientation(int orientation);

    public abstract boolean switchToVideoMode();

    public abstract boolean setVideoSend(boolean sendVideo);

    public abstract void setCallVolume(int callVolume);

    public abstract void setAudioMode(int audioMode);

    public abstract int getCallVolume();

    public abstract int getAudioMode();

    public abstract boolean hasMultipleCameras();

    public abstract void switchCamera();

    public abstract boolean frontCameraIsSet();

    public abstract boolean isVoiceRunning();

    public abstract boolean isVideoRunning();

    public abstract boolean sendVideo();

    public abstract boolean receiveVideo();

    /**
     * The peer id is a long here, while getSurfaceRender and switchRender take it as a String.
     */
    public abstract boolean setVideoReceive(long sid, boolean needVideo);

    public abstract void dispose();

    public abstract void reconnect();

    public abstract SurfaceView getSurfaceRender(String sid);

    public abstract void switchRender(String sid1, String sid2);

    public abstract int versionCode();

    public abstract String versionName();

    public abstract void stop();

    public abstract void setScreenLocker(ScreenLocker locker);

    public abstract void setRtcConfig(RtcConfig config);

    public abstract void setExperimentalConfig(ExperimentalConfig config);

    public abstract void enableLocalReceive();

    /**
     * Sends length bytes of datas starting at offset.
     */
    public abstract boolean sendRawData(byte[] datas, int offset, int length);

    public abstract StatisticInfo getStatistic();

    public abstract void enableRecordDump();

    public abstract void enableApmDump();

    public abstract void enableRenderDump();
    
}
