/*
 * Plain holder for the jitter buffer choice passed to setExperimentalConfig.
 */
package com.netease.rtc.sdk;

public class ExperimentalConfig {
    public interface JitterType {
        int Jitter_WebRTC = 0;
        int Jitter_PJSIP = 1;
    }

    public boolean jitter_set;
    public int jitter_type;
}
