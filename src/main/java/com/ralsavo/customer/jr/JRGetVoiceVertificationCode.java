/*
 * Posts to v1/voice_code/fetch.action without adding any body fields, and expects a RespDummy.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRGetVoiceVertificationCode extends JsonRequest<RespDummy> {
    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST,"v1/voice_code/fetch.action");
    }
}
