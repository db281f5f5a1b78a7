package com.netease.rtc.net;

/**
 * Carries the value from cb_other_net_change to the listener's onOtherNetChanged on the main
 * thread, if a listener is set.
 */
final class OtherNetChangeRunnable implements Runnable {
	OtherNetChangeRunnable(NetEngine engine, int value) {
		this.engine = engine;
		this.value = value;
	}
	
	private final NetEngine engine;
	private final int value;
	
	@Override
	public final void run() {
		if (engine.listener != null) {
			engine.listener.onOtherNetChanged(value);
		}
	}	
}
