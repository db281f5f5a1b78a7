/*
 * Formats numbers as text. Prices get two decimals through one shared public DecimalFormat, locked
 * during each use because DecimalFormat is not thread-safe. Other numbers lose their trailing
 * zeros.
 */
package com.dorrivio.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 
 * @className ZJDDNumberUtils.java
 * @description 数字格式化工具类 
 */
public class ZJDDNumberUtils {

	public static DecimalFormat df = new DecimalFormat("#####0.00");
	
	/**
	 * 保留两位小数
	 * @param price
	 * @return
	 */
	public static String getPriceFormatStr(float price){
		synchronized (df) {
			return df.format(price);
		}
	}
	
	/**
	 * 保留两位小数
	 * @param price
	 * @return
	 */
	public static String getPriceFormatStr(double price){
		synchronized (df) {
			return df.format(price);
		}
	}
	
	public static String getPrettyNumber(String number) {
		// new BigDecimal throws NumberFormatException for non-numeric text.
		return TextUtils.isEmpty(number) ? "0" : getPrettyNumber(new BigDecimal(number));
	}
	
	public static String getPrettyNumber(BigDecimal bd) {
		// compareTo ignores scale, so "0.00" gives "0", while "3.1400" gives "3.14".
		return bd.compareTo(new BigDecimal(0)) == 0 ?  "0" : bd.stripTrailingZeros().toPlainString(); 
	}
	
}
