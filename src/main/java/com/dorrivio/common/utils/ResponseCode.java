/*
 * Holds public integer return-code constants as static fields.
 */
package com.dorrivio.common.utils;

/**
 * 
 * @className ResponseCode.java
 * @description 包存放请求返回码相关常量 
 */
public class ResponseCode {
	
	public static final int NEED_VOICE_VERIFY_CODE = 100090012;
	/**
	 * 语音验证校验失败
	 */
	public static final int VOICE_VERIFY_FAILED = 100000011;
	
}
