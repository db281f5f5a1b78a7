/*
 * POSTs an express code and the store id to set_way under the user's path, optionally adding a
 * delivery time.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRConfirmExpressReceivePackage extends JsonRequest<RespDummy> {

    private final String ecode;
    private final long deliveryAt;

    public JRConfirmExpressReceivePackage(String ecode, long deliveryAt) {
        this.ecode = ecode;
        this.deliveryAt = deliveryAt;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.POST, "v1/user/"+userID+"/express_receive/set_way.action");
        putRequestBody("store_id", "" + storeID);
        putRequestBody("ecode", "" + ecode);
        // A deliveryAt of 0 leaves delivery_at out of the body; any other value, e.g. 1500, is
        // sent as the string "1500".
        if (this.deliveryAt != 0) {
            putRequestBody("delivery_at", "" + deliveryAt);
        }
    }
}
