/*
 * Persists the value from a successful settings response under "k_s_tt", the key
 * LoginResponseHandler reads for the unread-message sync timestamp. A failed response leaves the
 * stored value unchanged.
 */
package com.netease.nimlib.session.event;

import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.SyncTimeStore;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.event.SettingsAttr;

public final class SettingsWriteHandler extends BaseHandler {
    @Override
    public void handle(BaseAttribute baseAttribute) {
        if (!baseAttribute.isSuccess()) {
            return;
        }
        SettingsAttr attr = (SettingsAttr)baseAttribute;
        SyncTimeStore.writeLong("k_s_tt", attr.value);
    }
}
