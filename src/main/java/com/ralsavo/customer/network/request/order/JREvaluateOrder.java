/*
 * POST request that submits an order evaluation. The order code appears both in the URL path and
 * in the form body.
 */
package com.ralsavo.customer.network.request.order;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

public class JREvaluateOrder extends JsonRequest<RespDummy> {
    private String order_code;
    private String remark;
    private int score;

    public JREvaluateOrder(String order_code,
                           String remark,
                           int score) {
        this.order_code = order_code;
        this.remark = remark;
        this.score = score;
    }

    /**
     * The score goes into the body as a decimal string, so 4 becomes "4". The token from Utils is
     * URL-encoded before it is added.
     */
    @Override
    protected void onRequest() {
        // 1: POST
        setRequest(1, "v1/order/" + order_code + "/comment");
        putRequestBody("order_code", order_code);
        putRequestBody("remark", remark);
        putRequestBody("score", "" + score);
        putRequestBody("zjtoken", HttpUtil.URLEncode(Utils.getJsonRequestZJToken()));
    }
}
