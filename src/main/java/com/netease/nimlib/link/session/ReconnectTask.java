package com.netease.nimlib.link.session;

import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.log.NimLog;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
    final LinkClient client;

    ReconnectTask(LinkClient linkClient) {
        this.client = linkClient;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i;
        // The counter restarts whenever changeStatus creates a new reconnect timer.
        int incrementAndGet = this.client.retryCount.incrementAndGet();
        if (SdkSetting.isFastRetry()) {
            i = 16;
        } else {
            i = 64;
        }
        // Relogin on attempts that are powers of two first, then once per period of i attempts
        if (!(incrementAndGet > 0 ? incrementAndGet < (i << 1) ? (((incrementAndGet + (-1)) & incrementAndGet) == 0 ? 1 : 0) == 1 : incrementAndGet % i == i + (-1) : false) || !this.client.tryRelogin()) {
            return;
        }
        NimLog.debug("core", "relogin because of reconnect timer");
    }
}
