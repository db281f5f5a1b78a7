/*
 * Sends a new state, and optionally a remark, for one order identified by its code. The path joins
 * userID, which comes from the base class, with the order code.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;

public class JRPutOrderStatus extends JsonRequest<RespOrderDetails> {
    private class Send {
        public String ocode;
        public String state;
        public String remark;
    }

    private Send send = new Send();

    public JRPutOrderStatus(String ocode, String state, String remark) {
        send.ocode = ocode;
        send.state = state;
        send.remark = remark;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/" + userID + "/orders/" + send.ocode);
        putRequestParam("state", send.state + "");
        // A null remark leaves c_remark out of the body, while state is added as a parameter on
        // every call.
        if(send.remark != null) {
            putRequestBody("c_remark", send.remark);
        }
    }

}
