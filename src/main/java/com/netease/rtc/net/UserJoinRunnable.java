package com.netease.rtc.net;

/**
 * Reports the user id received by cb_user_join to the listener on the main thread, unchanged, if a
 * listener is set.
 */
final class UserJoinRunnable implements Runnable {
	UserJoinRunnable(NetEngine engine, long userid) {
		this.engine = engine;
		this.clientId = userid;
	}
	
	private final NetEngine engine;
	private final long clientId;
	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onUserJoin(clientId);
		}
	}
}
