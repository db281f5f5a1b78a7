package com.netease.rtc.net;

/**
 * Calls onServerDisconnected on the listener, if one is set, once NetEngine's handler runs it on
 * the main thread.
 */
final class ServerDisconnectedRunnable implements Runnable {
	ServerDisconnectedRunnable(NetEngine engine) {
		this.engine = engine;
	}
	private final NetEngine engine;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onServerDisconnected();
		}
	}
}
