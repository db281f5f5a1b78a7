/*
 * Submits a voice code for verification: the constructor stores the code in a Send holder and
 * onRequest puts it in the request body under "voice_code".
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 *配送员确认语音码请求
 */

public class JRSendOrderVoiceCode extends JsonRequest<RespDummy> {
    private Send send;
    public JRSendOrderVoiceCode(String vcode){
        send = new Send();
        send.vcode = vcode;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/voice_code/verify.action");
        putRequestBody("voice_code", send.vcode);
    }

    class Send{
        public String vcode;
    }
}
