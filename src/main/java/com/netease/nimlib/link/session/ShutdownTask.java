/*
 * A Runnable wrapper that runs SessionCore.shutdown, which also restarts the session, on whatever
 * thread executes it.
 */
package com.netease.nimlib.link.session;

public final class ShutdownTask implements Runnable {
    final SessionCore core;

    public ShutdownTask(SessionCore sessionCore) {
        this.core = sessionCore;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.core.shutdown();
    }
}
