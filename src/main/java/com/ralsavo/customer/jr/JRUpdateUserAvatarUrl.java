/*
 * Sends a new avatar URL for the user. The value is stored as avatar_url, sent in the body under
 * the key pic, and the reply is read as RespPicUrl.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPicUrl;

public class JRUpdateUserAvatarUrl extends JsonRequest<RespPicUrl> {
    private class Send{
        public String avatar_url;
    }

    private Send send = new Send();

    public JRUpdateUserAvatarUrl(String url) {
        send.avatar_url = url;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/pic");
        putRequestBody("pic", send.avatar_url);
    }
}
