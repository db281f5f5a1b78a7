package com.dorrivio.common.utils;

/**
 * 
 * @className NetConstants.java
 * @description 存放网络设置相关常量 
 */
public class NetConstants {

	/**
	 * Fifteen seconds, in milliseconds.
	 */
	public static final int REQUEST_TIME_OUT_MS = 15000;
	
}
