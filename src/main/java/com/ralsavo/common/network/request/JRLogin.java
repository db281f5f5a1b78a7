/*
 * Logs in with a phone and verification code. Besides these, it sends the push id from
 * ManagerAccount, the current community id from ManagerLocation, and the device's OS and model
 * from Build.
 */
package com.ralsavo.common.network.request;

import android.os.Build;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespLogin;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerLocation;

public class JRLogin extends JsonRequest<RespLogin> {
	public static class Send {
		public String phone;
		public String code;

		public Send(String phone, String code) {
			this.phone = phone;
			this.code = code;
		}
	}

	private Send send;

	public JRLogin(String phone, String code) {
		send = new Send(phone, code);
	}

	@Override
	protected void onRequest() {
		setRequest(1, "v1/_user/login.action");

        putRequestBody("phone",send.phone);
        // The push id is read when onRequest runs, so a value stored after construction is still
        // sent.
        putRequestBody("push_id",ManagerAccount.getInstance().getPushId());
        putRequestBody("vcode",send.code);
        // getCurrentCommunity() is used without a null check, so a current community must be set
        // before this request is built, or this line throws.
        putRequestBody("community_id","" + ManagerLocation.getInstance().getCurrentCommunity().getId());
        putRequestBody("os_type","android");
        // Build.VERSION.RELEASE and Build.DEVICE describe the running device.
        putRequestBody("os_version", Build.VERSION.RELEASE);
        putRequestBody("device_info",Build.DEVICE);

	}


}
