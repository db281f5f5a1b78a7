/*
 * Bridges Connector callbacks into the session: connection changes run as a ConnectChangeTask on
 * SessionCore's response executor, and each response goes to SessionCore.dispatchResponse.
 */
package com.netease.nimlib.link.session;

import com.netease.nimlib.link.net.Connector;
import com.netease.nimlib.link.net.response.Response;

final class ConnectionListener implements Connector.Listener {
    final SessionCore owner;

    ConnectionListener(SessionCore sessionCore) {
        this.owner = sessionCore;
    }

    @Override // com.netease.nimlib.link.net.Connector.Listener
    public final void onConnectChange(int i) {
        this.owner.executor.execute(new ConnectChangeTask(this.owner, i));
    }

    @Override // com.netease.nimlib.link.net.Connector.Listener
    public final void onResponse(Response response) {
        this.owner.dispatchResponse(response);
    }
}
