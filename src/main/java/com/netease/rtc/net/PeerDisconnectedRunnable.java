package com.netease.rtc.net;

/**
 * Signals a peer disconnect to the listener on the main thread, and does nothing when no listener
 * is set.
 */
final class PeerDisconnectedRunnable implements Runnable {
	PeerDisconnectedRunnable(NetEngine engine) {
		this.engine = engine;
	}
	private final NetEngine engine;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onPeerDisconnected();
		}
	}
}
