/*
 * Builds a token from the device id, session key and phone number, separated by backticks.
 */
package com.dorrivio.common.utils;

import android.content.Context;

public class ZJTokenBuilder {

	public static final String TOKEN_NAME = "zjtoken";
	
	public static final String TOKEN_FORMAT = "%s`%s`%s";
	
	public static String build(Context context, String sessionKey, String phoneNumber){
		StringBuffer strToken = new StringBuffer();
		String strUUID = DeviceIdUtils.getDeviceId(context);
		strToken.append(strUUID + "`");
		// A null or empty session key or phone number leaves its segment empty, but both
		// separators are still written, for example "id`key`".
		if (sessionKey != null && !sessionKey.equals("")){
			strToken.append(sessionKey);
		}
		strToken.append('`');
		if (phoneNumber != null && !phoneNumber.equals("")){
			strToken.append(phoneNumber);
		}

		return strToken.toString();
	}
}
