/*
 * Builds the registration call: the constructor stores phone, verification code and invite code in
 * a Send holder, and onRequest later fills the request body from that holder together with the
 * push id from ManagerAccount, the current community from ManagerLocation and device details from
 * android.os.Build.
 */
package com.ralsavo.common.network.request;

import android.os.Build;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespRegistration;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerLocation;

/**
 * 请求-注册
 */

public class JRRegisterUser extends JsonRequest<RespRegistration> {
    private Send send;
    public JRRegisterUser(String phone,String vcode,String invitecode){
        send=new Send(phone, vcode, invitecode);
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/_user/register.action");
        putRequestBody("phone", send.phone);
        putRequestBody("push_id", ManagerAccount.getInstance().getPushId());
        putRequestBody("vcode", send.vcode);
        // The community id becomes text by concatenation with an empty string, so an int id of 12
        // is sent as "12".
        putRequestBody("community_id", ""+ManagerLocation.getInstance().getCurrentCommunity().getId());
        putRequestBody("os_type", "android");
        putRequestBody("os_version", Build.VERSION.RELEASE);
        putRequestBody("device_info", Build.DEVICE);
        putRequestBody("invite_code", send.invite_code);
        setStrRequestHeaderToken("");
    }

    public static class Send{
        public String phone;
        public String vcode;
        public String invite_code;
        public Send(String phone, String vcode, String invitecode){
            this.phone=phone;
            this.vcode=vcode;
            this.invite_code=invitecode;
        }
    }
}
