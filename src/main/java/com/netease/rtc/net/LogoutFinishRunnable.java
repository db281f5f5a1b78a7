package com.netease.rtc.net;

import com.netease.rtc.trace.OrcTrace;

/**
 * Marks logout as finished on the main thread and, if needDispose was already set, shuts the
 * native library down through NetEngine.uninit, which also closes tracing.
 */
final class LogoutFinishRunnable implements Runnable {
	LogoutFinishRunnable(NetEngine engine) {
		this.engine = engine;
	}
	
	private final NetEngine engine;
	
	@Override
	public final void run() {
    	OrcTrace.info(NetEngine.TAG, "logout finish");
    	NetEngine.logoutDone = true;  	
    	if (NetEngine.needDispose) {
    		OrcTrace.info(NetEngine.TAG, "logout finish -> need dispose");
    		NetEngine.uninit();
    	}
	}	
}
