/*
 * Static helpers for the data layer: a shared Volley request queue and Gson instance, the current
 * store and user ids as strings, conversions between epoch seconds and formatted dates or
 * calendars, number formatting, URL encoding and one stored error message. The queue and Gson sit
 * in static fields and are created on first use, so every caller shares one object. Time
 * conversions multiply seconds by 1000 for the millisecond-based Java APIs and use the default
 * time zone.
 */
package com.ralsavo.customer.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.StoreManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HttpUtil {
    public static final String TAG = "HttpUtil";
    private static RequestQueue mQueue = null;

    public static int LIST_LOAD_ONCE = 10;

    private static Gson instanceGson = null;

    /**
     * Creates the queue only when none exists, so a later call with another context changes
     * nothing; getRequestQueue falls back to the application instance if this was never called.
     */
    public static void initRequestQueue(Context context)
    {
        // Instantiate the RequestQueue.
        if (mQueue == null)
            mQueue = Volley.newRequestQueue(context);
    }
    public static RequestQueue getRequestQueue()
    {
        if (mQueue == null)
            mQueue =  Volley.newRequestQueue(ZJApplication.getInstance());

        return mQueue;
    }

    public static Gson getGson()
    {
        if (instanceGson == null)
            instanceGson = new Gson();
        return instanceGson;
    }

    public static String getStoreId()
    {
        // Prefixing an empty string converts the id to its String form; getUserId does the same
        // with the account's user.
        return "" + StoreManager.getInstance().getCurrentStore().getId();
    }

    public static String getUserId()
    {
        return "" + AccountManager.getInstance().getUser().getId();
    }

    /**
     * Null or empty input returns an empty string; otherwise the seconds are parsed and scaled,
     * e.g. "90" becomes 90000 ms, then formatted as "yyyy-MM-dd HH:mm" in the default zone, and
     * non-numeric text makes Long.valueOf throw NumberFormatException.
     */
    public static String getTimeFromSec(String timeStr)
    {
        String  timeStrRet = "";

        if (timeStr != null && !timeStr.equals("")) {
            Long timestamp = Long.valueOf(timeStr) * 1000;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Long time = new Long(timestamp);
            String dateTime = sdf.format(time);
            timeStrRet = dateTime;
        }
        return timeStrRet;
    }

    /**
     * Same output as the String overload but with no empty-input case, since a primitive long is
     * always present.
     */
    public static String getTimeFromSec(long timeSec)
    {
        Long timestamp = timeSec * 1000;

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long time=new Long(timestamp);
        String dateTime=sdf.format(time);

        return  dateTime;
    }

    /**
     * Returns the formatter's own calendar after formatting, holding the instant in the default
     * zone; there is no empty check, so empty or null input makes Long.valueOf throw.
     */
    public static Calendar getCalendarFromSec(String timeStr) {
        Long timestamp = Long.valueOf(timeStr) * 1000;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long time = new Long(timestamp);
        // formatting sets the formatter's calendar to the given time
        sdf.format(time);

        Calendar cal = sdf.getCalendar();
        return cal;
    }

    /**
     * Calendar.MONTH is zero-based, so January is stored as 0 in nDateMth, while the other fields
     * keep their natural values.
     */
    public static DateTime getDateTimeFromSec(String timeStr) {
        Calendar cal = getCalendarFromSec(timeStr);

        DateTime dt = new DateTime();
        dt.nDateYear = cal.get(Calendar.YEAR);
        dt.nDateMth  = cal.get(Calendar.MONTH);
        dt.nDateDay  = cal.get(Calendar.DAY_OF_MONTH);

        dt.nTimeHour = cal.get(Calendar.HOUR_OF_DAY);
        dt.nTimeMin  = cal.get(Calendar.MINUTE);
        dt.nTimeSec  = cal.get(Calendar.SECOND);
        return dt;
    }

    /**
     * Unlike the other helpers this is an instance method, and it changes the process-wide default
     * time zone, which every later formatter or calendar built with the default zone then uses;
     * exceptions from each step are only printed and execution moves on to the next step.
     */
    public long getTimeFromInternet() {
        //设置时区东八区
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
        // URLConnection.getDate returns the response's Date header in milliseconds since the
        // epoch, or 0 when the header is absent.
        long ld = uc.getDate();
        return ld;
    }



    /**
     * The Date setters store years since 1900, so year 2000 becomes setYear(100); mth is
     * zero-based, and seconds keep the current time's value but the pattern does not show them.
     */
    public static String getFormatDate(int year, int mth, int day, int hour, int min) {
        Date date = new Date();
        date.setYear(year - 1900);
        date.setMonth(mth);
        date.setDate(day);
        date.setHours(hour);
        date.setMinutes(min);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return (sdf.format(date));
    }

    /**
     * Milliseconds are zeroed so the division by 1000 is exact; mth is zero-based, and the lenient
     * default calendar rolls values over, e.g. min 60 becomes minute 0 of the next hour.
     */
    public static String getSecFromTime(int year, int mth, int day, int hour, int min, int sec) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, mth);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);
        cal.set(Calendar.MILLISECOND, 0);
        return  ""+(cal.getTimeInMillis()/1000);
    }


    /**
     * Holder filled by getDateTimeFromSec, with nDateMth zero-based as in Calendar.
     */
    public static class DateTime
    {
        public int nDateYear;
        public int nDateMth;
        public int nDateDay;
        public int nTimeHour;
        public int nTimeMin;
        public int nTimeSec;
    }


    /**
     * Form-encodes in UTF-8, e.g. "a b&c" becomes "a+b%26c"; if the encoding exception were
     * thrown, the empty default is returned.
     */
    public static String URLEncode(String str) {
        String strRet = "";
        try {
            strRet = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return strRet;
    }

    /**
     * Empty input gives "0"; otherwise, e.g. "100.0" parses to 100.0, stripTrailingZeros yields
     * 1E+2, and toPlainString prints "100", while "12.50" gives "12.5"; null input makes equals
     * throw NullPointerException.
     */
    public static String getPrettyNumber(String number) {

        String ret = "0";

        if (number.equals("")) {
            ret = "0";
        }
        else {
            ret = BigDecimal.valueOf(Double.parseDouble(number)).stripTrailingZeros().toPlainString();
            // Zero can keep its scale after stripping and print as "0.0", so that case is mapped
            // to "0".
            if (ret.equals("0.0")) {
                ret = "0";
            }
        }

        return  ret;
    }

    public static String getPrettyNumber(double number) {

        String ret = "0";

        ret = BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
        if (ret.equals("0.0")) {
            ret = "0";
        }

        return  ret;
    }

    /**
     * Always two decimals with DecimalFormat's default half-even rounding and the default locale's
     * separator, e.g. 3.456 gives "3.46" and 2 gives "2.00".
     */
    public static String getDoubleDigitsNumber(double number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        
        return  decimalFormat.format(number);
    }

    public static String getRandomURLSuffix() {
        // The product is below 999999999 and the cast truncates, e.g. Math.random() of 0.5 gives
        // 499999999.5 and so "499999999".
        return "" + (int)(Math.random()*999999999);
    }

    /**
     * One message for the whole process, empty at start and overwritten by each setLastErrorMsg
     * call.
     */
    static private String strLastErrorMsg = "";
    public static void setLastErrorMsg(String msg) {
        strLastErrorMsg = msg;
    }

    public static String getLastErrorMsg() {
        return  strLastErrorMsg;
    }

}
