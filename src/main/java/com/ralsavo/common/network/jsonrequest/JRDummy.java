/*
 * Declares a GET request with an empty path whose response type is RespDummy.
 */
package com.ralsavo.common.network.jsonrequest;

import com.android.volley.Request;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 空请求
 *
 */
public class JRDummy extends JsonRequest<RespDummy> {
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET, "");
    }
}
