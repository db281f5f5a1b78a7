/*
 * Sends a GET to v1/my_point with no params and expects a RespScoreInfo. The constructor is
 * package-private, so only classes in this package can create the request.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespScoreInfo;

public class JRGetScore extends JsonRequest<RespScoreInfo> {
    JRGetScore(){
        super();

    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/my_point");
    }


}
