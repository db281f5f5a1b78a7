/*
 * Saves an avatar picture URL on the user profile: the URL given to the constructor goes into the
 * request body under "pic", and the reply is parsed as RespPicUrl.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPicUrl;

/**
 * 设置用户头像URL
 */

public class JRUpdateUserAvatarUrl extends JsonRequest<RespPicUrl> {
    private Send send;
    public JRUpdateUserAvatarUrl(String url){
        send = new Send();
        send.avatar_url = url;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/pic");
        putRequestBody("pic", send.avatar_url);
    }

    private class Send{
        public String avatar_url;
    }
}
