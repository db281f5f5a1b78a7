/*
 * Singleton holding the last PayInfo stored, made up of an order id, a return URL and a WeChat Pay
 * flag kept as a string; setPayInfo replaces it and returns it, and getPayInfo returns null before
 * any set.
 */
package com.ralsavo.customer.models.manager;

public class ManagerJavaScript {
    private static ManagerJavaScript instance = new ManagerJavaScript();
    private PayInfo payInfo;

    private ManagerJavaScript(){}

    public static ManagerJavaScript getInstance() {
        return instance;
    }

    public static class PayInfo {
        public String orderId;
        public String returnUrl;
        public String wechatPayEnabled;
    }

    public PayInfo setPayInfo(PayInfo payinfo) {
        this.payInfo = payinfo;
        return payInfo;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }
}
