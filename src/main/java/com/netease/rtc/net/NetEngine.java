package com.netease.rtc.net;

import android.os.Handler;
import android.os.Looper;

import com.netease.rtc.trace.OrcTrace;

/**
 * Bridges the native networking library and Java: static methods forward calls to Netlib and turn
 * its int results into booleans, true only for 0, while the instance implements net_callback and
 * relays native events to one NetEventListener. Most events are wrapped in small Runnables and
 * posted to the main looper, so the listener receives them on the UI thread in posting order.
 * Audio frames, video frames and the send-frequency query call the listener directly on the
 * calling thread instead. The static flags are shared with LogoutFinishRunnable, which calls
 * uninit after logout when disposal was requested.
 */
public final class NetEngine implements net_callback
{
	public static interface NetEventListener {
		int onVideoSendRateChanged(int i_nBandWidth);
		
		int onSendFrequencyChanged(int i_nNetType);
		
		int onAudioSendRateChanged(int i_nBandWidth);
		
		void onProtocolIncompatible(int i_nLastPacketSeq);	
		
		void onAudioReceived(byte[] i_ucData, long i_lUserID, int i_nKeyIndex, int i_nLen);
		
		void onVideoReceived(byte[] i_ucData, long i_lUserID, int i_nKeyIndex, int i_nLen);
		  
		void onP2pStateChanged(int i_nRet);		

		void onOtherNetChanged(int i_nNetState);

		void onNetStateChanged(int i_nSeq);

		void onUserLeave(long i_lUserID, int i_nNetType);

		void onUserJoin(long i_lUserID);

		void onLogin(int i_nRet);

		void onPeerDisconnected();

		void onServerDisconnected();		

		void onConnected(rtc_parameter i_stRTCPara);             

		void onAppDataReceived(byte[] buf, int i_nLen);
		
		void onAppNotifyReceived(byte[] buf);
	}
	
	static final String TAG = "NetEngine_Java";
	
	/**
	 * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
	 * invoked the native callback.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Checked by LogoutFinishRunnable: if true when logout finishes, uninit runs there.
	 */
	public static boolean needDispose = false;
	
	/**
	 * Set to true by LogoutFinishRunnable once the logout-finish callback reaches the main thread.
	 */
	public static boolean logoutDone = false;
	
	public static boolean loggedIn = false;	
	
	/**
	 * Package-private so the posted Runnables can read it at run time; a null listener makes each
	 * of them do nothing.
	 */
	NetEventListener listener;
	
	public NetEngine(NetEventListener listener) {
		this.listener = listener;
	}
	
	public static void setVoipMode(int i_eVoipMode)
	{
		OrcTrace.info(TAG, "set rtc mode " + i_eVoipMode);
		Netlib.set_voip_mode(i_eVoipMode);
	}
	
	/**
	 * Also called from LogoutFinishRunnable on the main thread when needDispose is set.
	 */
	public static boolean uninit()
	{
		boolean ret = (Netlib.uninit() == 0);
		OrcTrace.info(TAG, "uninit -> " + ret);
		OrcTrace.close();
		return ret;
	}
	
	public static boolean setRateThresholds(int rtt_min, int rtt_max,
			int rate_min, int rate_max, int video_min, int video_max,
			int video_mid)
	{
		// Native results are ignored, so this returns true regardless. The video values reach the
		// native call as min, mid, max, while this method takes them as min, max, mid.
		Netlib.set_rate_rtt_threshold(rtt_min, rtt_max, rate_min, rate_max);
		Netlib.set_video_rate_threshold(video_min, video_mid, video_max);
		return true;
	}
	
	public static boolean login(net_config i_stNetConfigPara)
	{
		// Every toLog line is traced after the native call, and loggedIn is then set even on
		// failure; a nonzero native code returns false yet leaves loggedIn true.
		boolean ret = (Netlib.login(i_stNetConfigPara) == 0);
		
		for(String s : i_stNetConfigPara.toLog())
		{
			OrcTrace.info(TAG, s);
		}
		
		loggedIn = true;
		OrcTrace.info(TAG, "login -> " + ret);
		return ret;
	}
	
	public static boolean sendAppData(byte[] buf,int i_nLen)
	{
		return (Netlib.send_app_data(buf, i_nLen) == 0);
	}
	
	public static boolean sendAudio(byte[] i_ucData, int i_nLen, int i_nMode)
	{
		return (Netlib.send_audio_to(i_ucData, i_nLen, i_nMode) == 0);
	}
	
	public static long[] logout(int i_nRet, int i_nStartRecordFlag, int i_nRecordFlag)
	{
		OrcTrace.info(TAG, "logout start");
		// Returns the native array unchanged; completion arrives later through
		// cb_logout_finish_callback, which posts LogoutFinishRunnable.
		long[] ret = Netlib.logout(i_nRet, i_nStartRecordFlag, i_nRecordFlag);
		OrcTrace.info(TAG, "logout -> OK");
		return ret;
	}
	
	public static boolean relogin()
	{
		OrcTrace.info(TAG, "relogin start");
		boolean ret = (Netlib.relogin() == 0);
		OrcTrace.info(TAG, "relogin -> " + ret);
		return ret;
	}
	
	public static boolean setNetType(int i_nNetType)
	{
		return (Netlib.set_net_type(i_nNetType) == 0);		
	}
	
	public static boolean sendVideo(byte[] buf, int i_nLen, int i_nKeyIndex)
	{
		return (Netlib.send_video_toaddtype(buf, i_nLen, i_nKeyIndex) == 0);
	}

	@Override
	public final int cb_app_data_recv(byte[] buf, long i_lUserID, int nlen, int msgtype) {
		// The buffer is passed by reference, so the listener sees whatever it holds when the
		// runnable runs; the user id and msgtype are not forwarded.
		handler.post(new AppDataRunnable(this, buf, nlen));
		return 0;
	}

	@Override
	public final int cb_app_notify_recv(byte[] i_pAckMsg, long i_lUserID) {
		handler.post(new AppNotifyRunnable(this, i_pAckMsg, i_lUserID));
		return 0;
	}

	/**
	 * The key-change, mode-change, voice-disrecv and generic callbacks only return 0 and reach no
	 * listener.
	 */
	@Override
	public final int cb_audio_key_change(long i_lUserID, int i_nKeyIndex) {
		return 0;
	}

	@Override
	public final int cb_audio_recv(byte[] i_pData, long i_lUserID, int i_nKeyIndex, int i_nLen) {
		// Audio frames bypass the handler and reach the listener synchronously on the calling
		// thread, avoiding a post per frame.
		if (listener != null) {
			listener.onAudioReceived(i_pData, i_lUserID, i_nKeyIndex, i_nLen);
		}
		return 0;
	}

	@Override
	public final int cb_audio_sendrate_change(int i_nAudioSendrate) {
		handler.post(new AudioSendRateRunnable(this, i_nAudioSendrate));
		return 0;
	}

	@Override
	public final int cb_callback(String i_cMessage, int i_nCode, String i_cOperation,
			String i_cRoomId) {
		return 0;
	}

	@Override
	public final int cb_connected(rtc_parameter i_stRTCPara) {
		handler.post(new ConnectedRunnable(this, i_stRTCPara));
		return 0;
	}

	@Override
	public final int cb_login(int i_nRet) {
		handler.post(new LoginRunnable(this, i_nRet));
		return 0;
	}

	@Override
	public final int cb_logout_finish_callback() {
		handler.post(new LogoutFinishRunnable(this));
		return 0;
	}

	@Override
	public final int cb_mode_change(int i_nClientMode) {
		return 0;
	}

	@Override
	public final int cb_netstate_change(int i_nNetState) {
		handler.post(new NetStateRunnable(this, i_nNetState));
		return 0;
	}

	@Override
	public final int cb_other_net_change(int i_nOpType) {
		handler.post(new OtherNetChangeRunnable(this, i_nOpType));
		return 0;
	}

	@Override
	public final int cb_p2p_state(int i_nP2PState) {
		handler.post(new P2pStateRunnable(this, i_nP2PState));
		return 0;
	}

	@Override
	public final int cb_peer_disconnected() {
	  handler.post(new PeerDisconnectedRunnable(this));
		return 0;
	}

	@Override
	public final int cb_protocal_incompatible(int i_nLastPacketSeq) {
		handler.post(new ProtocolIncompatibleRunnable(this, i_nLastPacketSeq));
		return 0;
	}

	@Override
	public final int cb_send_frequency_change_callback(int i_nRet) {
		// The listener's return value goes straight back to native, so this call is synchronous;
		// with no listener it returns -1.
		return (listener != null) ? listener.onSendFrequencyChanged(i_nRet) : -1;
	}

	@Override
	public final int cb_server_disconnected() {
		handler.post(new ServerDisconnectedRunnable(this));
		return 0;
	}

	@Override
	public final int cb_user_join(long i_lUserID) {
		handler.post(new UserJoinRunnable(this, i_lUserID));
		return 0;
	}

	@Override
	public final int cb_user_leave(long i_lUserID, int i_nLeaveReason) {
		handler.post(new UserLeaveRunnable(this, i_lUserID, i_nLeaveReason));
		return 0;
	}

	@Override
	public final int cb_video_key_change(long i_lUserID, int i_nKeyIndex) {
		return 0;
	}

	@Override
	public final int cb_video_recv(byte[] i_pData, long i_lUserID, int i_nKeyIndex, int i_nFlag,
			int i_nLen) {
		// Like audio, video goes to the listener synchronously; i_nFlag is not passed on.
		if (listener != null) {
			listener.onVideoReceived(i_pData, i_lUserID, i_nKeyIndex, i_nLen);
		}
		return 0;
	}

	@Override
	public final int cb_video_sendrate_change(int i_nVideoSendrate) {
		handler.post(new VideoSendRateRunnable(this, i_nVideoSendrate));
		return 0;
	}

	@Override
	public final int cb_voice_disrecv_callback() {
		return 0;
	}	
}
