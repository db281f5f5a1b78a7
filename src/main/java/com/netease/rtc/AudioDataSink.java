package com.netease.rtc;

/**
 * Callbacks receiving raw recorded audio and mixed playback audio with their sample rates.
 */
public interface AudioDataSink {
    /**
     * 录音原始数据回调
     */
    void onRecordData(byte[] data, int length, int sampleRate);

    /**
     * 混音后数据回调
     */
    void onPlayData(byte[] data, int length, int sampleRate);
}
