/*
 * Keeps the replaceable default API host, plus a log flag read once, when the class loads, from
 * com.dorrivio.common.CommonLib.
 */
package com.dorrivio.common.network;

public class Config {

	public static String HOST_DEFAULT    =  "http://api.store.example";

	public static boolean SHOW_LOG = com.dorrivio.common.CommonLib.isLogEnable();

	public static String getHostDefault() {
		return HOST_DEFAULT;
	}
	
	public static void setHostDefault(String mhostDefault) {
		HOST_DEFAULT = mhostDefault;
	}
}
