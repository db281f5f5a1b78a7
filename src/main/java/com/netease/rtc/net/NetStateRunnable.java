package com.netease.rtc.net;

/**
 * Forwards a network state value from the native callback to the listener on the main thread, if
 * one is set.
 */
final class NetStateRunnable implements Runnable {

	NetStateRunnable(NetEngine engine, int netstate) {
		this.engine = engine;
		this.value = netstate;
	}
	private final NetEngine engine;
	private final int value;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onNetStateChanged(value);
		}
	}	
}
