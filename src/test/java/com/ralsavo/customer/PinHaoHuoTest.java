package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.wxapi.PayFailedActivity;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J24: the group-buy tab loads its page on HOST_PINDUODUO; the page (played through the bridge)
 * asks for the shipping address and pays its group order: unpaid ends on the pay-failed screen,
 * paid loads the page's return URL in the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PinHaoHuoTest {

    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void groupBuyTabPaysThroughTheBridge() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutPinHaoHuo).performClick();
        AppRun.waitFor("the group-buy tab", () -> MainActivity.pinHaoHuoFragment.isVisible());

        WebView web = (WebView) MainActivity.pinHaoHuoFragment.getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "?store_id=1&zjtoken="));
        assertTrue(page, page.endsWith("&user_id=1&community_id=1"));

        DefaultJSObject bridge = (DefaultJSObject) shadowOf(web).getJavascriptInterface("Android");
        bridge.getShippingAddr();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{setShippingAddr('") && answer.contains("13800138000"));

        String done = server.baseUrl() + "group/PT202600001/done";
        String payJson = "{\"orderId\":\"PT202600001\",\"returnUrl\":\"" + done + "\",\"wechatPayEnabled\":\"1\"}";

        // Unpaid: the pay-select page picks Alipay (0); the stand-in answers "cancelled".
        bridge.pay(payJson);
        WXPayEntryActivity pay = AppRun.follow(main, WXPayEntryActivity.class);
        payPage(pay).payWithType("0");
        AppRun.waitFor("the pay to end", pay::isFinishing);
        Intent failed = AppRun.nextIntent(pay);
        assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("PT202600001", failed.getStringExtra("order_code"));

        // Paid (only a test may say so): the tab loads the return URL.
        PayTask.setNextPayResult("9000");
        bridge.pay(payJson);
        WXPayEntryActivity payAgain = AppRun.follow(main, WXPayEntryActivity.class);
        payPage(payAgain).payWithType("0");
        AppRun.waitFor("the pay to end", payAgain::isFinishing);
        assertEquals(done, shadowOf(web).getLastLoadedUrl());
    }

    private static DefaultJSObject payPage(WXPayEntryActivity pay) {
        return (DefaultJSObject) shadowOf(pay.getWebView()).getJavascriptInterface("Android");
    }
}
