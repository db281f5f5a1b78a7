package com.netease.rtc.net;

/**
 * Reports the native login result code to the listener once NetEngine has posted this to the main
 * thread.
 */
final class LoginRunnable implements Runnable {

	LoginRunnable(NetEngine engine, int code) {
		this.engine = engine;
		this.code = code;
	}
	private final NetEngine engine;
	private final int code;
	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onLogin(code);
		}
	}
}
