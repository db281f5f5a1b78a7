package com.netease.rtc.net;

/**
 * Passes the value from cb_protocal_incompatible, which NetEngine labels the last packet sequence,
 * to the listener on the main thread.
 */
final class ProtocolIncompatibleRunnable implements Runnable {

	ProtocolIncompatibleRunnable(NetEngine engine, int protocol) {
		this.engine = engine;
		this.value = protocol;
	}
	private final NetEngine engine;
	private final int value;
	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onProtocolIncompatible(value);
		}
	}
}
