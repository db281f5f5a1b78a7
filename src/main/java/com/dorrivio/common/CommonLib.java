/*
 * Holds the process-wide Application and a log flag set by init, which also hands the Application
 * to Utils and the Volley singleton; both getters throw IllegalStateException until init has
 * stored a non-null Application.
 */
package com.dorrivio.common;

import android.app.Application;

import com.dorrivio.common.utils.Utils;

public class CommonLib {
	
	private static Application mApplication;
	private static boolean isLogEnable = false;
	
	public static void init(Application app, boolean enablelog){
		mApplication = app;
		isLogEnable = enablelog;
		Utils.initialize(mApplication);
		com.dorrivio.common.network.jsonrequest.VolleySingleton.initialize(mApplication);
	}
	
	public static Application getApplication(){
		if (mApplication == null)
    		throw new IllegalStateException("You must call CommonLib init before usage!");
		return mApplication;		
	}
	
	public static boolean isLogEnable(){
		if (mApplication == null)
    		throw new IllegalStateException("You must call CommonLib init before usage!");
		return isLogEnable;
	}
}
