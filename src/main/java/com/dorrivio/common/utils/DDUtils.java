/*
 * Supplies the app's folder path on external storage, built once when the class loads, and a
 * phone-number check that returns true or throws IllegalArgumentException with a message.
 */
package com.dorrivio.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 
 * @className DDUtils.java
 * @description 在家叮叮应用工具类 
 */
public class DDUtils {

	/**
	 * 在家叮叮应用的sdcard路径
	 */
	private static final String strDDScardDir = Environment.getExternalStorageDirectory() + File.separator
			+ "ralsavo" + File.separator;
	
	/**
	 * 返回sdcard路径
	 */
	public static String getDDSdcardDir()
	{
		return strDDScardDir;
	}
	
	public static boolean checktPhoneNumber(final String sPhoneNumber) throws IllegalArgumentException{
		if (sPhoneNumber == null || sPhoneNumber.length() == 0){
			throw new IllegalArgumentException("输入为空!");
		}
		
		String sTrimInputStr = sPhoneNumber.trim();
		
		// The checks run on the trimmed text, so " 12345678901 " passes, while a plus sign, space
		// or dash inside the number fails here.
		if (! sTrimInputStr.matches("[0-9]+")){
			throw new IllegalArgumentException("手机号码只能包含数字!");
		}
		
		// 手机号必须为11位
		
		if (sTrimInputStr.length() != 11){
			throw new IllegalArgumentException("手机号码只能是11位!");
		}
		
		return true;
	}
}
