package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralsavo.customer.feature.order.EditOrderActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.wxapi.PayFailedActivity;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J14: a created order goes to the pay-select page; WeChat Pay answers unpaid, so the app shows
 * PayFailedActivity; its retry pays with Alipay, set to paid by the test, which leads to the
 * order's details.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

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
    public void unpaidOrderEndsAtPayFailedAndItsRetryPays() {
        server.settings().addProperty("voice_verify_first_order", false);
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        CartTest.addFromSupermarket(main, "粮油调味", "五常大米", 1);
        EditOrderActivity order = CheckoutTest.openOrderScreen(main);
        ((TextView) order.findViewById(R.id.editorder_room_textview)).setText("3号楼502");
        CartTest.click(order.findViewById(R.id.editorder_create_order_button));
        AppRun.waitFor("the order", order::isFinishing);
        Intent payIntent = AppRun.nextIntent(order);
        String code = payIntent.getStringExtra("order_code");

        // the pay-select page, whose "WeChat Pay" the run plays through the page's JS bridge
        ActivityController<WXPayEntryActivity> pay = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup();
        assertTrue(shadowOf(pay.get().getWebView()).getLastLoadedUrl().contains("new-pay-select"));
        bridge(pay.get()).payWithType("1");
        // WeChat answers (unpaid) by starting the pay screen again, as WeChat does
        AppRun.waitFor("WeChat's answer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        pay.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PayFailedActivity failed = AppRun.follow(pay.get(), PayFailedActivity.class);
        assertTrue(AppRun.visibleTexts(failed.getWindow().getDecorView()).contains("继续支付"));
        assertEquals("0", CheckoutTest.storedOrder(code).getState());

        // pay again, with Alipay, which the test sets to paid
        CartTest.click(failed.findViewById(R.id.pay_failed_pay_continue_button));
        WXPayEntryActivity again = AppRun.follow(failed, WXPayEntryActivity.class);
        PayTask.setNextPayResult("9000");
        bridge(again).payWithType("0");
        AppRun.waitFor("Alipay's answer", again::isFinishing);
        Intent details = AppRun.nextIntent(again);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        AppRun.waitFor("the paid order", () -> "1".equals(CheckoutTest.storedOrder(code).getState()));
        OrderDetailsActivity shown = AppRun.launch(OrderDetailsActivity.class, details);
        AppRun.waitFor("the order's details", () -> AppRun.visibleTexts(shown.getWindow().getDecorView()).contains(code));
    }

    /** The JS object the page reaches as "Android". */
    private static DefaultJSObject bridge(WXPayEntryActivity activity) {
        return (DefaultJSObject) shadowOf(activity.getWebView()).getJavascriptInterface("Android");
    }
}
