package com.dorrivio.common.pay.alipay;

/**
 * Helper around the Alipay SDK: builds the order info of an order and runs the pay task, which
 * blocks while the Alipay screen is up, off the main thread.
 */
public class Alipay {

    /**
     * Order info in the SDK's key="value"&... form, for example
     * out_trade_no="A1"&subject="S"&body="B"&total_fee="12.5".
     */
    public String constructPayInfo(String orderCode, String subject, String body, String price) {
        return "out_trade_no=\"" + orderCode + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\"";
    }

    /**
     * Runs the runnable that calls PayTask.pay on a new thread.
     */
    public void pay(Runnable payRunnable) {
        new Thread(payRunnable).start();
    }
}
