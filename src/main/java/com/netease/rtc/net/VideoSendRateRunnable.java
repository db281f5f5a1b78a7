package com.netease.rtc.net;

/**
 * Delivers a video send rate from the native callback to the listener on the main thread, if a
 * listener exists.
 */
final class VideoSendRateRunnable implements Runnable {

	VideoSendRateRunnable(NetEngine engine, int rate) {
		this.engine = engine;
		this.value = rate;
	}
	private final NetEngine engine;
	private final int value;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onVideoSendRateChanged(value);
		}
	}
}
