/*
 * Maps NetworkMonitor events to LinkClient actions through ChangeTypeMap.ordinals: case 1
 * schedules a reconnect, case 2 disconnects the connector and schedules one, and case 3 only
 * disconnects.
 */
package com.netease.nimlib.link.session;

final class NetworkChangeHandler implements NetworkMonitor.NetworkListener {
    final LinkClient client;

    NetworkChangeHandler(LinkClient linkClient) {
        this.client = linkClient;
    }

    @Override // com.netease.nimlib.link.session.NetworkMonitor.NetworkListener
    public final void onNetworkChanged(int i) {
        // The event value indexes ordinals at i - 1, so it must be 1 or more; unmapped cases do
        // nothing.
        switch (ChangeTypeMap.ordinals[i - 1]) {
            case 1:
                LinkClient.scheduleReconnect(this.client);
                return;
            case 2:
                this.client.connector.disconnect();
                LinkClient.scheduleReconnect(this.client);
                return;
            case 3:
                this.client.connector.disconnect();
                return;
            default:
                return;
        }
    }
}
