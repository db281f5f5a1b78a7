package com.netease.rtc.net;

/**
 * Delivers the P2P state code to the listener on the main thread after NetEngine posts it; with no
 * listener there is no call.
 */
final class P2pStateRunnable implements Runnable {
	P2pStateRunnable(NetEngine engine, int state) {
		this.engine = engine;
		this.value = state;
	}
	private final NetEngine engine;
	private final int value;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onP2pStateChanged(value);
		}
	}
}
