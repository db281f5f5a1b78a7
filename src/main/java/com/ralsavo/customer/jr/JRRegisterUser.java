/*
 * Builds a registration request from a phone number, verification code, invite code, push id and
 * community id. The constructor packs them into Send. onRequest sets the path, copies each value
 * into a body field, adds the Android release and device name, and sets the header token last.
 */
package com.ralsavo.customer.jr;

import android.os.Build;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespRegistration;

public class JRRegisterUser extends JsonRequest<RespRegistration> {
    public static class Send {
        public String phone;
        public String vcode;
        public String invite_code;
        public String push_id;
        public int community_id;

        public Send(String phone, String vcode, String invite_code, String push_id, int community_id) {
            this.phone = phone;
            this.vcode = vcode;
            this.invite_code = invite_code;
            this.push_id = push_id;
            this.community_id = community_id;
        }
    }

    /**
     * Assigned once, in the constructor; onRequest only reads it.
     */
    private Send send;

    public JRRegisterUser(String phone, String vcode, String invitecode, String push_id, int community_id) {
        send = new Send(phone, vcode, invitecode, push_id, community_id);
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/_user/register.action");
        putRequestBody("phone", send.phone);
        putRequestBody("push_id", send.push_id);
        putRequestBody("vcode", send.vcode);
        // The int community id becomes text through concatenation; for example, 7 is sent as "7".
        putRequestBody("community_id", send.community_id + "");
        putRequestBody("os_type", "android");
        putRequestBody("os_version", Build.VERSION.RELEASE);
        putRequestBody("device_info", Build.DEVICE);
        // invite_code is added as it was passed, with no null check here.
        putRequestBody("invite_code", send.invite_code);
        setStrRequestHeaderToken("");//设置Token为空串
        }
}
