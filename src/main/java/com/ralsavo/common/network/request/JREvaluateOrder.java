/*
 * Posts ratings for one order. The order code goes into the path and two scores plus a remark go
 * into the body; the constructor stores the values and onRequest builds the request from them.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JREvaluateOrder extends JsonRequest<RespDummy> {
    private Send send = new Send();

    private class Send {
        public String ocode;
        public int dy_score;
        public int sv_score;
        public String remark;
    }

    public JREvaluateOrder(String ocode, int dy_score, int sv_score,
                           String remark) {
        send.ocode = ocode;
        send.dy_score = dy_score;
        send.sv_score = sv_score;
        send.remark = remark;
    }

    @Override
    protected void onRequest() {
        // The code is concatenated into the path as given, e.g. ocode A12 gives
        // user/orders/A12/comment.
        setRequest(Method.POST, "user/orders/" + send.ocode + "/comment");
        putRequestBody("dy_score", String.valueOf(send.dy_score));
        putRequestBody("sv_score", String.valueOf(send.sv_score));
        putRequestBody("remark", send.remark);
    }
}
