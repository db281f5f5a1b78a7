/*
 * Sends a voice verification code to the server to be checked. The constructor stores the code,
 * and onRequest puts it in the body under voice_code.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRSendOrderVoiceCode extends JsonRequest<RespDummy> {

    class Send
    {
        public String vcode;
    }

    private Send send = new Send();


    public JRSendOrderVoiceCode(String vcode)
    {
        send.vcode = vcode;
    }
    @Override
    protected void onRequest() {
       setRequest(1, "v1/voice_code/verify.action");
       putRequestBody("voice_code", send.vcode);
    }
}
