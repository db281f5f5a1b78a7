/*
 * Stores the application context and passes it to Utils and then VolleySingleton, so one call at
 * startup sets up both.
 */
package com.dorrivio.common.network;

import android.content.Context;

import com.dorrivio.common.network.jsonrequest.VolleySingleton;
import com.dorrivio.common.utils.Utils;

public class CommonLib {

	private static Context mAppContext = null;

	public static void initialize(Context context) {
		mAppContext = context;
		Utils.initialize(mAppContext);
		VolleySingleton.initialize(mAppContext);
	}
}
