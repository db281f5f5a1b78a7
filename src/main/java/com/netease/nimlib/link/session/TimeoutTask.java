/*
 * Runs when AuthManager's 30-second grace timer fires and reports NET_BROKEN unless the link is
 * connected again.
 */
package com.netease.nimlib.link.session;

import com.netease.nimlib.sdk.StatusCode;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final AuthManager manager;

    TimeoutTask(AuthManager authManager) {
        this.manager = authManager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        AuthManager authManager = this.manager;
        // Clearing the timer first lets changeStatus publish NET_BROKEN instead of holding it
        // back.
        authManager.cancelTimeout();
        if (authManager.linkClient.isConnected()) {
            return;
        }
        authManager.changeStatus(StatusCode.NET_BROKEN);
    }
}
