/*
 * Sends a GET to user/info with no params and expects a RespUserInfo.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespUserInfo;

public class JRGetUserInfo extends JsonRequest<RespUserInfo> {

    @Override
    protected void onRequest() {

        setRequest(Request.Method.GET, "user/info");
    }

}
