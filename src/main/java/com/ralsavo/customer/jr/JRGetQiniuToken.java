/*
 * Sends a GET to qiniu/token and expects a RespQiniuToken. It takes no arguments and adds no
 * params.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespQiniuToken;

public class JRGetQiniuToken extends JsonRequest<RespQiniuToken> {

    @Override
    protected void onRequest() {

        setRequest(Request.Method.GET, "qiniu/token");
    }

}
