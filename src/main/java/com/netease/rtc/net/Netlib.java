package com.netease.rtc.net;

/**
 * Declares the static JNI entry points into the native networking library. Most return an int,
 * which NetEngine treats as success only when it equals 0. logout instead returns a long array,
 * which NetEngine hands back unchanged.
 */
public class Netlib {

  public static native int init();

  public static native int setcallback(net_callback callback, rtc_parameter parameter);

  public static native int login(net_config config);

  public static native int set_voip_mode(int mode);

  public static native int uninit();

  public static native int relogin();

  public static native long[] logout(int logout_reason, int strKeyLen, int paramKeyLen);

  public static native int send_audio_to(byte[] buf, int length, int mode);

  public static native int send_video_toaddtype(byte[] buf, int length, int nTag);

  public static native int send_app_data(byte[] message, int length);

  public static native int set_rate_rtt_threshold(int rtt_min, int rtt_max, int rate_min,
      int rate_max);

  public static native int set_video_rate_threshold(int video_min, int video_mid, int video_max);

  public static native int set_net_type(int network_type);
}
