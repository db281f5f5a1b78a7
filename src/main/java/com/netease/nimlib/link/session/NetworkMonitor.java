/*
 * Keeps the last seen network availability and type name, which ConnectTask sets on creation and
 * its ConnectivityReceiver updates on broadcasts, and forwards events to a single listener.
 */
package com.netease.nimlib.link.session;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.netease.nimlib.log.NimLog;

public final class NetworkMonitor {
    Context context;
    boolean connected = false;
    String typeName = null;
    NetworkListener listener = null;
    BroadcastReceiver receiver = new ConnectivityReceiver(this);

    public interface NetworkListener {
        void onNetworkChanged(int i);
    }

    NetworkMonitor(Context context, NetworkListener networkListener) {
        this.context = context;
        this.listener = networkListener;
    }

    final void notifyListener(int i) {
        if (this.listener != null) {
            this.listener.onNetworkChanged(i);
        }
        // The type is logged only while connected, because typeName is null otherwise.
        if (this.connected) {
            NimLog.info("core", "network type changed to: " + this.typeName);
        }
    }
}
