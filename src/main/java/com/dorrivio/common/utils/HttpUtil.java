/*
 * Static helpers for network code: a shared Volley request queue and Gson instance, each built on
 * first use and then reused; conversions between Unix-second timestamps and formatted strings or
 * calendars; number formatting; URL encoding; a random suffix; and a stored last-error message.
 * initRequestQueue can create the queue from a given context. Otherwise getRequestQueue creates it
 * from the application that CommonLib returns. The time helpers multiply seconds by 1000 before
 * building a Date and format in the default time zone.
 */
package com.dorrivio.common.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorrivio.common.CommonLib;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class HttpUtil {
    public static final String TAG = "HttpUtil";
    public static int LIST_LOAD_ONCE = 10;
    private static RequestQueue mQueue = null;
    private static Gson instanceGson = null;
    private static String strLastErrorMsg = ""; 
    
    public static void initRequestQueue(Context context){
    	// Only the first creation counts, so a later call with another context keeps the existing
    	// queue.
    	if (mQueue == null){
    		mQueue = Volley.newRequestQueue(context);
    	}
    }
    
    public static RequestQueue getRequestQueue(){
    	if (mQueue == null){
    		mQueue = Volley.newRequestQueue(CommonLib.getApplication());
    	}
    	
    	return mQueue;
    }
    
    public static Gson getGson(){
    	if (instanceGson == null){
    		instanceGson = new Gson();
    	}
    	
    	return instanceGson;
    }
    
    public static String getTimeFromSec(String dateStr){
    	String sDate = "";
    	if (dateStr != null && ! dateStr.equals("")){
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    		// Long.valueOf throws NumberFormatException for non-numeric text, and "60" becomes
    		// 60000 ms.
    		sDate = sdf.format(new java.util.Date(Long.valueOf(dateStr) * 1000));
    	}

    	return sDate;
    }
    
    public static String getTimeFromSecChs(long dateNum){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		return sdf.format(new java.util.Date(dateNum * 1000));
    }
    
    public static String getTimeFromSec(long dateNum){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new java.util.Date(dateNum * 1000));
    }
    
    public static Calendar getCalendarFromSec(String dateStr){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	// The formatted string is discarded. The call only sets the formatter's internal calendar
    	// to the given instant, which getCalendar then returns.
    	sdf.format(new java.util.Date(Long.valueOf(dateStr) * 1000));
    	return sdf.getCalendar();
    }
    
    public static class DateTime
    {
    	public int nDateYear;
    	public int nDateMth;
    	public int nDateDay;
    	public int nTimeHour;
    	public int nTimeMin;
    	public int nTimeSec;
    }
    
    public static DateTime getDateTimeFromSec(String dateStr)
    {
    	Calendar c = getCalendarFromSec(dateStr);
    	
    	DateTime dt = new DateTime();
		dt.nDateYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the first month is stored as 0.
		dt.nDateMth = c.get(Calendar.MONTH);
		dt.nDateDay = c.get(Calendar.DAY_OF_MONTH);
		dt.nTimeHour = c.get(Calendar.HOUR_OF_DAY);
		dt.nTimeMin = c.get(Calendar.MINUTE);
		dt.nTimeSec = c.get(Calendar.SECOND);
    	
    	return dt;
    }
    
    public static String getFormatDate(int nYear, int nMonth, int nDay, int nHour, int nMinu){
    	java.util.Date curDate = new java.util.Date(); 
    	// Date.setYear takes the year minus 1900 and setMonth takes a zero-based month. Seconds
    	// keep the value they had when the Date was created.
    	curDate.setYear(nYear);
    	curDate.setMonth(nMonth);
    	curDate.setDate(nDay);
    	curDate.setHours(nHour);
    	curDate.setMinutes(nMinu);
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	return sdf.format(curDate);
    }
    
    /**
     * 根据年，月，日，小时，分取秒数（秒参数不参与计算）
     */
    public static String getSecFromTime(int nYear, int nMonth, int nDay, int nHour, int nMinutes, int nSecond){
    	// Fields not set below, including seconds and milliseconds, keep the current time's
    	// values. Integer division by 1000 then drops the milliseconds.
    	Calendar c = Calendar.getInstance();

    	c.set(c.YEAR, nYear);
    	c.set(c.MONTH, nMonth);
    	c.set(c.DAY_OF_MONTH, nDay);
    	c.set(c.HOUR_OF_DAY, nHour);
    	c.set(c.MINUTE, nMinutes);
    	
    	return c.getTimeInMillis()/1000 + "";
    }
    
    public static String URLEncode(String s){
    	String result = ""; 
		try {
			// If the exception is caught, the empty string set above is returned.
			result = java.net.URLEncoder.encode(s,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return result;  
    }
    
    public static String getPrettyNumber(String num){
    	String strPrettyNum = "";
    	if (num.equals("")){
    		strPrettyNum = "0";
    	} else {
    		// The value goes through a double, so "12.50" gives "12.5" and "100" gives "100",
    		// because toPlainString avoids the 1E+2 form. The check below maps a 0.0 result to
    		// "0".
    		strPrettyNum = BigDecimal.valueOf(Double.parseDouble(num)).stripTrailingZeros().toPlainString();
    		
    		if (strPrettyNum.equals("0.0")){
    			strPrettyNum = "0";
    		}
    	}
    	
    	return strPrettyNum;
    }
    
    public static String getPrettyNumber(double num){
    	String strPrettyNum = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString();
    	if (strPrettyNum.equals("0.0")){
			strPrettyNum = "0";
		}
    	
    	return strPrettyNum;
    }
    
    /**
     * 保留两位小数
     */
    public static String getDoubleDigitsNumber(double num){
    	
    	DecimalFormat df = new DecimalFormat("0.00");
    	// For example, 3 gives "3.00".
    	return df.format(num);
    	
    }
    
    /**
     * 获取一个随机数
     */
    public static String getRandomURLSuffix(){
    	// The result falls in 0 to 999999998, because the cast truncates toward zero.
    	int num = (int) (Math.random() * 999999999);
    	return num + "";
    	
    }
    
    public static String getLastErrorMsg(){
    	return strLastErrorMsg;
    }
    
    /**
     * This is one static value shared by all callers, so the last one to set it wins.
     */
    public static void setLastErrorMsg(String strErrorMsg){
    	strLastErrorMsg = strErrorMsg;
    }
    
   
    /**
     * Changes the process-wide default time zone. It then returns the Date header of the server's
     * reply in milliseconds since the epoch, or 0 if the header is absent. Exceptions are printed
     * and not rethrown.
     */
    public long getTimeFromInternet() {  
        // 设置时区为GMT+8
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));  
        URL url = null;  
        try {  
            url = new URL("http://www.bjtime.cn");  
        } catch (MalformedURLException e) {  
            e.printStackTrace();  
        }  
        URLConnection uc = null;  
        try {  
            uc = url.openConnection();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        try {  
            uc.connect();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        long ld = uc.getDate();  
        
        return ld;  
    }  
    
}
