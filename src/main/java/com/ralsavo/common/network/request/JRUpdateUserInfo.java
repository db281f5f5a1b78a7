/*
 * Updates the user's name, gender and picture, sending only what is present: a null name is left
 * out and a null or empty picture is skipped, while gender is always put in the body.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;
import com.ralsavo.common.utils.HttpUtil;

/**
 * 设置用户信息
 */
public class JRUpdateUserInfo extends JsonRequest<RespDummy>{
    private Send send;
    public JRUpdateUserInfo(String name, Integer gender, String pic){
        send = new Send();
        send.name = name;
        send.gender = gender;
        send.pic = pic;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/info");
        if (send.name != null)
            putRequestParam("name", String.valueOf(HttpUtil.URLEncode(send.name)));
        putRequestBody("sex", String.valueOf(send.gender));
        if (send.pic != null && send.pic.length() != 0){
            putRequestBody("pic", String.valueOf(send.pic));
        }
    }

    private class Send{
        public String name;
        public Integer gender;
        public String pic;
    }
}
