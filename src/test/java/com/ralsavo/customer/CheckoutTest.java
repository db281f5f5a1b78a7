/*
 * Drives one checkout against a local ShopServer: log in, put rice in the cart, open the order
 * screen, fill in the room, pick a coupon and points, pass voice verification, then check that
 * payment starts. Each child screen's result is handed back by hand through returnResult, and the
 * order screen only moves on after that. The outcome is checked twice: on screen, and in the order
 * the server keeps, which is read back through JRAPIImpl. CartTest's click, tap and row helpers do
 * the clicking and the list lookup.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.ralsavo.customer.feature.coupon.ActivityCouponSelect;
import com.ralsavo.customer.feature.order.EditOrderActivity;
import com.ralsavo.customer.feature.order.VoiceVerifyActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J13: from the cart to an order on the backend stand-in: receiver, delivery time, coupon, points,
 * the first order's voice verification, then payment starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private ShopServer server;

    /**
     * Each test gets a fresh server from AppRun.startServer, and stop shuts it down after the
     * test.
     */
    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void checkoutCreatesTheOrderAfterVoiceVerification() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        CartTest.addFromSupermarket(main, "粮油调味", "五常大米", 1);
        EditOrderActivity order = openOrderScreen(main);

        // receiver and phone come from the account; the first delivery time is "now"
        assertEquals("王小明", text(order, R.id.editorder_name_textview));
        assertEquals(AppRun.PHONE, text(order, R.id.editorder_phone_textview));
        assertEquals("立即送出（约30分钟送达）", text(order, R.id.editorder_delivery_time_textview));
        assertEquals("59.9", text(order, R.id.editorder_realpay));

        // no room: refused by the screen itself
        CartTest.click(order.findViewById(R.id.editorder_create_order_button));
        // The room field is still empty, so creating the order stops at the screen's own dialog;
        // dialogText reads that dialog's message.
        assertEquals("请填写收货人详细地址", dialogText());
        ((TextView) order.findViewById(R.id.editorder_room_textview)).setText("3号楼502");

        // the coupon "满39减5元" from the coupon list, then 100 points (1 yuan)
        CartTest.click(order.findViewById(R.id.editorder_coupon));
        ActivityCouponSelect coupons = AppRun.follow(order, ActivityCouponSelect.class);
        RecyclerView list = AppRun.waitForItems(coupons, coupons.getWindow().getDecorView(), R.id.coupon_recycler_view, 2);
        // This uses tap, not click, because this coupon list reacts to touches, as CartTest.tap
        // describes.
        CartTest.tap(list, CartTest.row(list, "满39减5元"));
        // The coupon screen has set its result; returnResult passes it back so the order screen
        // applies the coupon.
        returnResult(order, coupons);
        CartTest.click(order.findViewById(R.id.btnPlus));
        assertEquals("100", text(order, R.id.textViewUseScore));
        // 59.9 minus 5 for the coupon minus 1 for the 100 points gives 53.9.
        assertEquals("53.9", text(order, R.id.editorder_realpay));

        // a first order needs the code the phone call reads out; a wrong one is refused
        CartTest.click(order.findViewById(R.id.editorder_create_order_button));
        AppRun.waitFor("the voice verification", () -> shadowOf(order).peekNextStartedActivity() != null);
        VoiceVerifyActivity voice = AppRun.follow(order, VoiceVerifyActivity.class);
        CartTest.click(voice.findViewById(R.id.voice_verify_getvcode_button));
        AppRun.waitFor("the phone call", () -> server.lastVoiceCode(AppRun.PHONE) != null);
        String code = server.lastVoiceCode(AppRun.PHONE);
        ((TextView) voice.findViewById(R.id.voice_verify_code_edittext)).setText(code.equals("0000") ? "1111" : "0000");
        CartTest.click(voice.findViewById(R.id.voice_verify_button));
        AppRun.waitFor("the refusal", () -> "语音验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps the verification screen open for a second try.
        assertFalse(voice.isFinishing());
        ((TextView) voice.findViewById(R.id.voice_verify_code_edittext)).setText(code);
        CartTest.click(voice.findViewById(R.id.voice_verify_button));
        AppRun.waitFor("the verification", voice::isFinishing);
        // The order screen only goes on to create the order once the verification result is handed
        // back.
        returnResult(order, voice);

        // the order is created, the cart emptied and payment started
        AppRun.waitFor("the order", order::isFinishing);
        // The order screen's next started intent is the payment screen; its order_code extra names
        // the stored order.
        Intent pay = AppRun.nextIntent(order);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, ManagerCart.getInstance().getGoodsTotalCount());
        RespOrderDetails stored = storedOrder(pay.getStringExtra("order_code"));
        assertEquals("王小明", stored.getReceiverName());
        assertTrue(stored.getAddr().endsWith("3号楼502"));
        assertEquals(53.9, stored.getRealPayPrice(), 0.001);
        assertEquals("C10001", stored.getUsedCouponCode());
    }

    /** The cart tab's check out, which opens the order screen. */
    static EditOrderActivity openOrderScreen(MainActivity main) {
        CartTest.click(main.findViewById(R.id.layoutCart));
        CartTest.click(MainActivity.cartFragment.getView().findViewById(R.id.cart_settle_button));
        AppRun.waitFor("the order screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        EditOrderActivity order = AppRun.follow(main, EditOrderActivity.class);
        // Coupons, delivery times and the points row arrive asynchronously. The wait holds until
        // the coupon count starts with "(现有", a delivery time is shown and the points row is
        // visible, so the later checks never read half-loaded values.
        AppRun.waitFor("coupons and delivery times", () -> text(order, R.id.editorder_avaliable_coupons_num).startsWith("(现有")
                && !text(order, R.id.editorder_delivery_time_textview).isEmpty()
                && order.findViewById(R.id.layoutUseScore).getVisibility() == View.VISIBLE);
        return order;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity to, Activity from) {
        // Robolectric does not pass a finished activity's result back on its own. This feeds
        // from's result code and intent to to, using a request intent that names from's class,
        // then runs the looper for 100 ms.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.advance(100);
    }

    /** The order as the backend stand-in keeps it, asked for with the app's own request. */
    static RespOrderDetails storedOrder(String code) {
        // A one-element array lets the anonymous listener hand back the response, because captured
        // locals must be effectively final.
        final RespOrderDetails[] got = new RespOrderDetails[1];
        JRAPIImpl.getInstance().getOrderDetails(code, new JsonRequest.OnResponseListener<RespOrderDetails>() {
            @Override
            public void onParseSucceed(RespOrderDetails receive) {
                got[0] = receive;
            }

            @Override
            public void onParseFailed(JsonRequest.ResponseHeader header) {
            }

            @Override
            public void onResponseError(String message) {
            }
        });
        AppRun.waitFor("order " + code, () -> got[0] != null);
        return got[0];
    }

    static String dialogText() {
        // This throws ClassCastException if the latest dialog is not a MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
