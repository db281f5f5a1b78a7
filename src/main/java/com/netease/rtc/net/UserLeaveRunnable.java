package com.netease.rtc.net;

/**
 * Reports a user id and the leave reason from cb_user_leave to the listener's onUserLeave, on the
 * main thread where NetEngine posts it.
 */
final class UserLeaveRunnable implements Runnable {
	UserLeaveRunnable(NetEngine engine, long clientId, int reason) {
		this.engine = engine;
		this.clientId = clientId;
		this.reason = reason;
	}	
	private final NetEngine engine;
	private final long clientId;
	private final int reason;	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onUserLeave(clientId, reason);
		}
	}	
}
