/*
 * Applies incremental online-client list changes from the server to OnlineClientManager. A failed
 * response is ignored, and no callback is made in either case.
 */
package com.netease.nimlib.session.event;

import com.netease.nimlib.OnlineClientManager;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.event.ListChangeAttr;

public final class ListChangeHandler extends BaseHandler {

    @Override
    public void handle(BaseAttribute baseAttribute) {
        if (baseAttribute.isSuccess()) {
            ListChangeAttr attr = (ListChangeAttr)baseAttribute;
            // A changeType of 1 adds the items, 2 removes them and 3 updates them. Any other value
            // matches no case and changes nothing.
            switch (attr.changeType) {
                case 1:
                    OnlineClientManager.add(attr.items);
                    break;
                case 2:
                    OnlineClientManager.remove(attr.items);
                    break;
                case 3:
                    OnlineClientManager.update(attr.items);
                    break;
            }
        }
    }
}
