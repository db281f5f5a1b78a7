package com.netease.rtc.net;

/**
 * Lists the events the native library reports to Java; Netlib.setcallback accepts an
 * implementation, and NetEngine is the one shown. Each method returns an int to its caller, and
 * NetEngine returns 0 for every method except the send-frequency callback, whose value comes from
 * the listener.
 */
public interface net_callback {  
	
	public abstract int cb_login(int  i_nRet);
	
	public abstract int cb_logout_finish_callback();
	
	public abstract int cb_connected(rtc_parameter i_stRTCPara);
	
	public abstract int cb_user_join(long lUserID);
	
	public abstract int cb_user_leave(long lUserID, int i_nLeaveReason);
		
	public abstract int cb_server_disconnected();
	
	public abstract int cb_peer_disconnected();
	
	public abstract int cb_p2p_state(int i_nP2PState);
	
	public abstract int cb_netstate_change(int i_nNetState);
	
	public abstract int cb_protocal_incompatible(int nVersion);
	
	public abstract int cb_send_frequency_change_callback(int n_bandwidth);
	
	public abstract int cb_callback(String  busi_code , int code, String event, String info);
	
	public abstract int cb_video_sendrate_change(int n_bandwidth);
	
	public abstract int cb_audio_sendrate_change(int n_bandwidth);
	
	public abstract int cb_other_net_change(int n_bandwidth);
	
	//音视频数据接收回调
	public abstract int cb_video_recv(byte[] buf, long dataid, int kind, int addrtype, int nlen);
	public abstract int cb_audio_recv(byte[] buf, long dataid, int kind,int nlen);
	
	/**
	 * NetEngine forwards buf and nlen but drops the second and fourth arguments.
	 */
	public abstract int cb_app_data_recv(byte[] buf, long lTickCount, int nlen, int msgtype);	
	public abstract int cb_app_notify_recv(byte[] buf, long msgseq);

	public abstract int cb_video_key_change(long lUserID, int i_nKeyIndex);
	
	public abstract int cb_audio_key_change(long lUserID, int i_nKeyIndex);
	
	public abstract int cb_voice_disrecv_callback();
	
	public abstract int cb_mode_change(int nClientMode);
}
