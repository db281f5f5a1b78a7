/*
 * Static accessors that return the application object and the static MainActivity.instance field
 * as Context values, without caching either.
 */
package com.ralsavo.customer.utils;

import android.content.Context;

import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.ZJApplication;

public class ContextUtils {
	private static final String TAG = ContextUtils.class.getSimpleName();
	public static Context getApplicationContext(){
		return ZJApplication.getInstance();
	}
	
	public static Context getMainAcitivtyContext(){
		return MainActivity.instance;
	}
}
