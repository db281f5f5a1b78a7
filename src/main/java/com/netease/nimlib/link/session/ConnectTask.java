/*
 * Runs one connection attempt on the handler that AuthManager.tryConnect posts to. It first sets
 * CONNECTING. On the LinkClient's first start it creates the NetworkMonitor, seeds it with the
 * current connectivity and registers it for connectivity broadcasts. Then, if the Connector is
 * idle, it opens a Netty connection to the link address from ServerConfig and hands the result to
 * the connector's connect listener.
 */
package com.netease.nimlib.link.session;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.link.net.Connector;
import com.netease.nimlib.link.net.ServerConfig;
import com.netease.nimlib.link.protocol.codec.ClientHandler;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;

import io.netty.channel.ChannelFuture;

import java.net.InetSocketAddress;

final class ConnectTask implements Runnable {
    final AuthManager manager;

    ConnectTask(AuthManager authManager) {
        this.manager = authManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.changeStatus(StatusCode.CONNECTING);
        LinkClient linkClient = this.manager.linkClient;
        Context context = this.manager.context;
        // compareAndSet(0, 1) makes monitor setup happen once per LinkClient start, and the seeded
        // state lets the receiver report only real changes later.
        if (linkClient.state.compareAndSet(0, 1) && linkClient.networkMonitor == null) {
            linkClient.networkMonitor = new NetworkMonitor(context, new NetworkChangeHandler(linkClient));
            NetworkMonitor monitor = linkClient.networkMonitor;
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) monitor.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            monitor.connected = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
            monitor.typeName = monitor.connected ? activeNetworkInfo.getTypeName() : null;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            monitor.context.registerReceiver(monitor.receiver, filter);
        }
        Connector connector = this.manager.connector;
        // Moving the connector state from 0 to 1 keeps attempts from overlapping; an existing
        // ClientHandler is reset and reused rather than rebuilt.
        if (connector.state.compareAndSet(0, 1)) {
            if (connector.clientHandler == null) {
                connector.clientHandler = new ClientHandler(NimCore.getContext());
            } else {
                connector.clientHandler.reset();
            }
            ChannelFuture future;
            try {
                String linkAddress = ServerConfig.getInstance().getLinkAddress();
                NimLog.info("core", "connect link " + linkAddress);
                ServerConfig.Address address = new ServerConfig.Address(linkAddress, (byte) 0);
                InetSocketAddress socketAddress = new InetSocketAddress(address.host, address.port);
                future = connector.bootstrap.connect(socketAddress);
            } catch (Exception e) {
                e.printStackTrace();
                connector.disconnect();
                NimLog.info("core", "connect failed: " + e);
                return;
            }
            synchronized (connector) {
                connector.connectFuture = future;
            }
            future.addListener(connector.connectListener);
        }
    }
}
