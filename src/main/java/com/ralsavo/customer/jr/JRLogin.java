/*
 * Builds a login request from a phone number, verification code, push id and community id. The
 * constructor only packs the values into Send. onRequest then sets the path and copies each value
 * into a body field, adding the OS release and device name read from android.os.Build.
 */
package com.ralsavo.customer.jr;

import android.os.Build;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespLogin;

public class JRLogin extends JsonRequest<RespLogin> {
    private Send send;

    public static class Send {
        public String phone;
        public String code;
        public String push_id;
        public int community_id;

        public Send(String phone, String code, String push_id, int community_id) {
            this.phone = phone;
            this.code = code;
            this.push_id = push_id;
            this.community_id = community_id;
        }
    }

    public JRLogin(String phone, String code, String push_id, int community_id) {
        send = new Send(phone, code, push_id, community_id);
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/_user/login.action");
        putRequestBody("phone", send.phone);
        putRequestBody("push_id", send.push_id);
        // The value stored in the field named code is sent under the key vcode.
        putRequestBody("vcode", send.code);
        // The int community id becomes text through concatenation; for example, 12 is sent as
        // "12".
        putRequestBody("community_id", send.community_id + "");
        putRequestBody("os_type", "android");
        putRequestBody("os_version", Build.VERSION.RELEASE);
        putRequestBody("device_info", Build.DEVICE);
    }
}
