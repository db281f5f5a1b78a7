/*
 * Turns connectivity broadcasts into NetworkMonitor events by comparing the active network's
 * availability and type name with the monitor's last values. When availability flips, it stores
 * the new values and notifies CONNECTED or DISCONNECTED. When the network stays up but its type
 * name differs, it notifies CHANGED.
 */
package com.netease.nimlib.link.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nimlib.link.net.NetworkEvent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final NetworkMonitor monitor;

    ConnectivityReceiver(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        boolean isAvailable;
        String typeName;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                isAvailable = true;
            } else {
                isAvailable = false;
            }
            if (isAvailable) {
                typeName = activeNetworkInfo.getTypeName();
            } else {
                typeName = null;
            }
            // An availability flip notifies once and returns, so a type change that comes with it
            // is not also reported as CHANGED.
            if (this.monitor.connected != isAvailable) {
                this.monitor.connected = isAvailable;
                this.monitor.typeName = typeName;
                NetworkMonitor networkMonitor = this.monitor;
                if (isAvailable) {
                    networkMonitor.notifyListener(NetworkEvent.Type.CONNECTED);
                    return;
                } else {
                    networkMonitor.notifyListener(NetworkEvent.Type.DISCONNECTED);
                    return;
                }
            }
            // For example, Wi-Fi giving way to mobile data with no gap yields only CHANGED, while
            // a drop and a return yields DISCONNECTED, then CONNECTED.
            if (this.monitor.connected && !typeName.equals(this.monitor.typeName)) {
                this.monitor.typeName = typeName;
                this.monitor.notifyListener(NetworkEvent.Type.CHANGED);
            }
        }
    }
}
