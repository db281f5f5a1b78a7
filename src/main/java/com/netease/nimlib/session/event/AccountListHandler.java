/*
 * Turns a successful account-list response into online-client records and passes them to
 * OnlineClientManager.update. The callback is then invoked with no payload whether or not the
 * response succeeded.
 */
package com.netease.nimlib.session.event;

import com.netease.nimlib.OnlineClientManager;
import com.netease.nimlib.link.OnlineClientInfo;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.event.AccountListAttr;

import java.util.ArrayList;

public final class AccountListHandler extends BaseHandler {

    @Override
    public void handle(BaseAttribute baseAttribute) {
        AccountListAttr attr = (AccountListAttr) baseAttribute;
        if (attr.isSuccess() && attr.accounts.size() > 0) {
            // Each account string becomes an OnlineClientInfo with only deviceId set. A failed
            // response or an empty account list skips the update entirely.
            ArrayList<OnlineClientInfo> clientInfos = new ArrayList<>(attr.accounts.size());
            for (String s : attr.accounts) {
                OnlineClientInfo info = new OnlineClientInfo();
                info.deviceId = s;
                clientInfos.add(info);
            }
            OnlineClientManager.update(clientInfos);
        }
        callback(baseAttribute, null);
    }
}
