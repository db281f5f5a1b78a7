/*
 * App-wide string constants; RED_PACKET_URL is a String.format template whose single %s takes one
 * value.
 */
package com.ralsavo.customer.common;

public class Configs {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String RED_PACKET_URL = "http://web.shop.example/coupons/order/%s";

    public static final String JOIN_US_URL = "http://www.lagou.com/gongsi/example.html";
}
