/*
 * Holds one action string; it is static but not final.
 */
package com.ralsavo.customer.configs;

public class IntentAction {

    public static String USER_LOGIN = "com.ralsavo.customer.USER_LOGIN";//登录
}
