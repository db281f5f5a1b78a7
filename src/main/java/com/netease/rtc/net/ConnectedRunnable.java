package com.netease.rtc.net;

/**
 * Hands the parameters from the native connected callback to the listener on the main thread, and
 * skips the call when no listener is set.
 */
final class ConnectedRunnable implements Runnable {
	ConnectedRunnable(NetEngine engine, rtc_parameter para) {
		this.engine = engine;
		this.parameter = para;
	}
	private final NetEngine engine;
	private final rtc_parameter parameter;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onConnected(parameter);
		}
	}
}
