package com.netease.rtc.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the configuration passed to Netlib.login as public fields and renders it as eight log
 * lines that NetEngine.login traces. The named constants supply codes for network, OS and ISP
 * types; nothing here checks that a field holds one of them.
 */
public class net_config {
	
	public static final int ISP_TYPE_OTHERS = 255;
	
	/**
	 * The codes are not in generation order: 3G is 1, Wi-Fi 2, 2G 11 and 4G 12, so compare them
	 * for equality, not by size.
	 */
	public static final int NET_TYPE_2G = 11;
	public static final int NET_TYPE_3G = 1;
	public static final int NET_TYPE_4G = 12;
	public static final int NET_TYPE_UNKNOWN = 0;
	public static final int NET_TYPE_WIFI = 2;
	
	public static final int OS_ANDROID = 1;
	public static final int OS_IOS = 2;
	
	public int audio_parameter;
	public int bandwidth_threshold;
	public String channel;
	public int checkp2p;
	public int checkproxy;
	public int checkpull;
	public int checkstun;
	public String client_name;
	public int client_type;
	public int codec_rate_max_threshold;
	public int codec_rate_min_threshold;
	/**
	 * toLog writes only its length to the log, never its contents.
	 */
	public byte[] encrypt_token;
	public int encrypt_type;
	public String id;
	public int isp_type;
	public int log_level;
	public String log_path;
	public int net_type;
	public int os_type;
	public int packetloss_threshold;
	public int peer_client_type;
	public String proxyip;
	public int rate_down_weight;
	public int rate_up_weight;
	public int rtt_max_threshold;
	public int rtt_min_threshold;
	public int screen_resolution;
	public String stunip1;
	public String stunip2;
	public String turnip;
	public int video_parameter;
	public int video_resolution;
	public int voip_mode;
	
	/**
	 * Builds a new list on each call; null strings print as "null" through concatenation, and ints
	 * that were never assigned print as 0.
	 */
	public List<String> toLog() {
		List<String> lines = new ArrayList<String>();
		lines.add("configvalue [proxyip=" + proxyip + ",turnip=" + turnip
				+ ",stunip1=" + stunip1 + ",stunip2=" + stunip2 + "]");
		lines.add("configvalue [channel=" + channel + ", client_name=" + client_name
				+ ", checkproxy=" + checkproxy + ", checkp2p=" + checkp2p
				+ ", checkstun=" + checkstun + ", checkpull=" + checkpull + "]");
		lines.add("configvalue [log_level=" + log_level + ", log_path=" + log_path + "]");
		lines.add("configvalue [video_parameter=" + video_parameter
				+ ", audio_parameter=" + audio_parameter
				+ ", video_resolution=" + video_resolution
				+ ", voip_mode=" + voip_mode + "]");
		// 只记录密钥长度，不输出密钥内容
		lines.add("configvalue [encrypt_token="
				+ (encrypt_token == null ? "null" : "<" + encrypt_token.length + " bytes>")
				+ ", encrypt_type=" + encrypt_type + "]");
		lines.add("configvalue [bandwidth_threshold=" + bandwidth_threshold
				+ ", packetloss_threshold=" + packetloss_threshold
				+ ",codec_rate_max_threshold=" + codec_rate_max_threshold
				+ ", codec_rate_min_threshold=" + codec_rate_min_threshold
				+ ", rtt_max_threshold=" + rtt_max_threshold
				+ ", rtt_min_threshold=" + rtt_min_threshold
				+ ", rate_up_weight=" + rate_up_weight
				+ ", rate_down_weight=" + rate_down_weight + "]");
		lines.add("configvalue [client_type=" + client_type + ", net_type=" + net_type + "]");
		lines.add("configvalue [isp_type=" + isp_type + ",id=" + id + "]");
		return lines;
	}
}
