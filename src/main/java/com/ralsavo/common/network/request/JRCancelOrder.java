/*
 * Builds a PUT that cancels an order identified by its code, with an optional remark. The
 * constructor fills the private holder and onRequest copies it into the request body.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespOrderDetails;

public class JRCancelOrder extends JsonRequest<RespOrderDetails> {

    private Send send = new Send();

    public JRCancelOrder(String ocode, String remark) {
        send.ocode = ocode;
        send.remark = remark;
    }

    private class Send {
        public String ocode;
        public String remark;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.PUT, "v1/order/cancel.action");
        // Without a remark, the c_remark key is not added at all.
        if(send.remark!=null)
            putRequestBody("c_remark", send.remark);
        putRequestBody("ocode", send.ocode);
    }
}
