/*
 * Public, mutable set of call settings passed to setRtcConfig. It holds server lists, per-network
 * rate and round-trip thresholds, user and call types, encryption data, and the channel and user
 * id.
 */
package com.netease.rtc.sdk;

import java.util.List;

public class RtcConfig {
    /**
     * Values meant for user_type and peer_user_type. Those fields are byte while these constants
     * are int.
     */
    public interface UserType
    {
        int YIXIN   = 0;
        int SUPERCALL   = 1;
        int NIM     = 2;
        int HS      = 101;
        int CAMERA  = 201;
    }

    /**
     * Values meant for rtc_type.
     */
    public interface RtcType
    {
        int VOICE   = 1;
        int VIDEO   = 2;
    }

    /**
     * Values meant for encrypt_type, with encrypt_token carrying the bytes that go with it.
     */
    public interface EncryptType
    {
        int NONE    = 0;
        int AES     = 1;
        int DES     = 2;
    }

    public List<String> turn;
    /**
     * Codec rate and rtt thresholds come as one max and min pair for each network class: wifi, 4g,
     * 3g and 2g.
     */
    public int codec_rate_max_threshold_wifi;
    public int codec_rate_max_threshold_4g;
    public int codec_rate_max_threshold_3g;
    public int codec_rate_max_threshold_2g;
    public int codec_rate_min_threshold_wifi;
    public int codec_rate_min_threshold_4g;
    public int codec_rate_min_threshold_3g;
    public int codec_rate_min_threshold_2g;
    public int rtt_max_threshold_wifi;
    public int rtt_max_threshold_4g;
    public int rtt_max_threshold_3g;
    public int rtt_max_threshold_2g;
    public int rtt_min_threshold_wifi;
    public int rtt_min_threshold_4g;
    public int rtt_min_threshold_3g;
    public int rtt_min_threshold_2g;
    public int rate_up_weight;
    public int rate_down_weight;
    public int packet_loss_threshold;
    public int bandwidth_threshold;
    public byte peer_user_type;
    public byte user_type;
    public int rtc_type;
    public int encrypt_type;
    public byte[] encrypt_token;
    public boolean disable_default_net_param;
    public List<String> stun;
    public List<String> proxy;
    public long channel;
    public String user_id;
    public List<String> disable_p2p_mobile_operator;
}
