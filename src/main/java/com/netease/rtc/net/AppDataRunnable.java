package com.netease.rtc.net;

/**
 * Delivers received application data to the engine's listener when run, which NetEngine arranges
 * on the main thread; with no listener the data is dropped.
 */
final class AppDataRunnable implements Runnable {

	AppDataRunnable(NetEngine engine, byte[] data, int len) {
		this.engine = engine;
		this.data = data;
		this.length = len;
	}
	private final NetEngine engine;
	private final byte[] data;
	private final int length;
	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onAppDataReceived(data, length);
		}
	}
}
