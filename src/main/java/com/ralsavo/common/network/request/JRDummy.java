/*
 * Minimal request: a GET to the relative path dummy with no parameters, typed to RespDummy.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRDummy extends JsonRequest<RespDummy> {

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "dummy");
    }
}
