/*
 * Masks the middle of a string with asterisks, keeping a chosen number of characters at each end.
 */
package com.ralsavo.customer.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 把输入的字符串中间的部分替换成****
     *
     * @param info
     * @return
     */

    public static String hidePartInfo(String info) {
        // Keeps 3 leading and 4 trailing characters; "13812345678" (11 characters) becomes
        // "138****5678".
        return hidePartInfo(info, 3, 4);
    }

    /**
     * 将info字符串保留前begin个，后end个字符，中间剩余的部分等长的“*”字符串
     *
     * @param info  原始字符串
     * @param begin 保留前几个字符，保证在info范围之内
     * @param end   保留最后几个字符，保证在info范围之内
     * @return
     */
    public static String hidePartInfo(String info, int begin, int end) {
        String ret = "*";
        // Null, empty or negative counts all give a single "*".
        if (TextUtils.isEmpty(info) || begin < 0 || end < 0)
            return ret;
        // With nothing to keep, every character is masked.
        if (begin == 0 && end == 0)
            return new String(new char[info.length()]).replace('\0', '*');
        // Overlapping kept parts, e.g. "abcde" with 3 and 4, also give a single "*", not a string
        // of the input's length.
        if (info.length() < begin + end) {
            return ret;
        }
        // Nothing is left to hide, so every character is masked: "abcdefg" with 3 and 4 gives
        // "*******".
        if (info.length() == begin + end) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < info.length(); i++) {
                buffer.append("*");
            }
            return buffer.toString();
        } else {
            StringBuffer buffer = new StringBuffer();
            String beginInfo = "";
            String endInfo = "";
            if (begin != 0) {
                beginInfo = info.substring(0, begin);
            }
            if (end != 0) {
                endInfo = info.substring(info.length() - end);
            }
            // The hidden span runs from begin to length minus end; "abcdefghij" with 2 and 3 gives
            // "ab*****hij".
            String hideinfo = info.substring(begin, info.length() - end);
            for (int i = 0; i < hideinfo.length(); i++) {
                buffer.append("*");
            }
            ret = beginInfo + buffer.toString() + endInfo;
        }
        return ret;
    }
}
