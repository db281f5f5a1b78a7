package com.netease.rtc.net;

/**
 * Passes an audio send rate to the engine's listener on the main thread, where NetEngine posts it;
 * nothing happens without a listener.
 */
final class AudioSendRateRunnable implements Runnable {
	AudioSendRateRunnable(NetEngine engine, int rate) {
		this.engine = engine;
		this.value = rate;
	}	
	private final NetEngine engine;
	private final int value;
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onAudioSendRateChanged(value);
		}
	}
}
