/*
 * Handles a read-receipt notice for a session that ReadReceiptPolicy enables. It sends back a
 * ReadReceiptRequest carrying the same session and timestamp at default priority. A disabled
 * session sends nothing, and no callback is made in either case.
 */
package com.netease.nimlib.session.sync;

import com.netease.nimlib.link.session.SendPriority;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.handler.ReadReceiptPolicy;
import com.netease.nimlib.core.protocol.SessionInfo;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.sync.ReadReceiptAttr;
import com.netease.nimlib.core.protocol.request.sync.ReadReceiptRequest;

public final class ReadReceiptHandler extends BaseHandler {
    @Override
    public void handle(BaseAttribute baseAttribute) {
        ReadReceiptAttr attribute = (ReadReceiptAttr) baseAttribute;
        SessionInfo session = attribute.session;
        if (!ReadReceiptPolicy.getInstance().isEnabled(session)) {
            return;
        }
        // A zero timestamp is treated as nothing to acknowledge, so no request is sent.
        if (attribute.timestamp != 0) {
            ReadReceiptRequest request = new ReadReceiptRequest();
            request.timestamp = attribute.timestamp;
            request.session = attribute.session;
            SessionCore.getInstance().send(request, SendPriority.DEFAULT);
        }
    }
}
