package com.netease.rtc.net;

/**
 * Carries the session parameters reported by the native connected callback on to
 * NetEventListener.onConnected. toString abbreviates every field into one compact line and
 * prefixes the other_ fields with o_.
 */
public class rtc_parameter {
	
	public int audio_parameter;
	public long clientid;
	public int my_protocal_version;
	public int other_net_type;
	public int other_os_type;
	public int other_protocal_version;
	public int other_screen_resolution;
	public int video_parameter;
	public int video_resolution;
	public int voip_mode;
	
	@Override
	public String toString() {
		return "{vc=" + video_parameter + ", ac=" + audio_parameter
				+ ", vr=" + video_resolution + ", vm=" + voip_mode
				+ ", id=" + clientid + ", ver=" + my_protocal_version
				+ ", o_ver=" + other_protocal_version + ", o_net=" + other_net_type
				+ ", o_screen=" + other_screen_resolution + ", o_os=" + other_os_type + "}";
	}
}
