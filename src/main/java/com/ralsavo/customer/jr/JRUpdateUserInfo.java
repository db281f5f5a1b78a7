/*
 * Updates the user's name, gender and picture. name and pic are added only when present, and sex
 * is added on every call.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.utils.HttpUtil;

public class JRUpdateUserInfo extends JsonRequest<RespDummy> {
    private class Send {
        public String name;
        public Integer gender;
        public String pic;
    }

    private Send send = new Send();

    public JRUpdateUserInfo(String name, Integer gender, String pic) {
        send.name = name;
        send.gender = gender;
        send.pic = pic;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/info");
        // A null name is skipped. Any other name is encoded with HttpUtil.URLEncode and added as a
        // parameter, not as a body field.
        if (send.name != null)
            putRequestParam("name", String.valueOf(HttpUtil.URLEncode(send.name)));
        // gender is an Integer, so a null gender reaches String.valueOf as an Object and is sent
        // as the text "null".
        putRequestBody("sex", String.valueOf(send.gender));
        // pic is added only when it is neither null nor empty.
        if (send.pic != null && send.pic.length() != 0)
            putRequestBody("pic", String.valueOf(send.pic));
    }
}
