/*
 * Exercises paying again, cancelling and refunding orders against a fresh ShopServer. Two orders
 * are placed for the logged-in user, and only the second is moved on the server. The test then
 * works through the in-progress list, the finished list, the order details and the refund progress
 * screens. Lists and rows are found through OrderListTest's static helpers, and confirm answers
 * the app's dialogs by matching their exact text.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.feature.order.OrderActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.feature.order.RefundDetailActivity;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J15: an unpaid order is paid again or cancelled; a paid one is refunded and its refund followed. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelRefundTest {

    /**
     * Replaced before and stopped after each test, so settings set on it do not carry over.
     */
    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
        // A zero refund wait lets the refund button become usable at once; the test still waits
        // for it to be enabled and to read 申请退款.
        server.settings().addProperty("refund_wait_seconds", 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cancelPayAgainAndRefund() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // placeOrder returns the order code, which is later matched against the pay intent's
        // order_code and the details' serial number.
        String unpaid = AppRun.placeOrder(server, AppRun.PHONE, 102, 1);
        String paid = AppRun.placeOrder(server, AppRun.PHONE, 101, 2);
        // Only the paid order is moved on, so one row shows 待付款 and the other 待接单.
        server.setOrderState(paid, 1);

        OrderActivity orders = OrderListTest.openOrders(main);
        // Tab 0 must show both orders before rows are looked up by their status text.
        RecyclerView processing = OrderListTest.list(orders, 0, 2);

        // Pay again: the unpaid order goes to the pay screen.
        OrderListTest.row(processing, "待付款").findViewById(R.id.order_pay).performClick();
        // A one-element array lets the lambda hand out the intent it found, since a lambda can
        // capture only effectively final locals.
        Intent[] pay = new Intent[1];
        AppRun.waitFor("the pay screen", () -> (pay[0] = AppRun.nextIntent(orders)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(unpaid, pay[0].getStringExtra("order_code"));

        // Cancel it.
        OrderListTest.row(processing, "待付款").findViewById(R.id.order_cancel).performClick();
        // Pressing the dialog's positive button is what cancels; the processing list then drops
        // from 2 rows to 1.
        confirm("确定要取消订单吗？");
        AppRun.waitFor("the cancelled order to leave the list", () -> processing.getAdapter().getItemCount() == 1);

        // Refund the paid order once its wait is over.
        View row = OrderListTest.row(processing, "待接单");
        View refund = row.findViewById(R.id.order_refund);
        // Polls until the button is both enabled and carries the apply text, because the app may
        // show it in another form before the refund wait passes.
        AppRun.waitFor("the refund button", () -> refund.isEnabled() && "申请退款".equals(((android.widget.TextView) refund).getText().toString()));
        refund.performClick();
        AppRun.waitFor("the refund answer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals("已经申请退款"));
        // After the refund is accepted the list drops from 1 row to 0.
        AppRun.waitFor("the refunded order to leave the list", () -> processing.getAdapter().getItemCount() == 0);

        orders.findViewById(R.id.order_finished_badge_container).performClick();
        RecyclerView finished = OrderListTest.list(orders, 1, 2);
        // Both the cancelled and the refunded order show 已取消 in the finished tab, so the text
        // appears exactly twice.
        assertEquals(2, java.util.Collections.frequency(AppRun.visibleTexts(finished), "已取消"));

        // The refunded order's details lead to its refund progress.
        OrderListTest.row(finished, "18.6").performClick();
        OrderDetailsActivity details = AppRun.follow(orders, OrderDetailsActivity.class);
        AppRun.waitFor("the order details", () -> OrderListTest.text(details, R.id.order_details_serial_number_textview).equals(paid));
        assertEquals("该订单已被取消", OrderListTest.text(details, R.id.order_detail_header_text));
        details.findViewById(R.id.layoutRefundDetails).performClick();
        RefundDetailActivity progress = AppRun.follow(details, RefundDetailActivity.class);
        AppRun.waitFor("the refund progress", () -> OrderListTest.text(progress, R.id.textViewDetail0).equals("退款申请已提交，等待商家处理"));
        assertEquals("18.6", OrderListTest.text(progress, R.id.textViewAmount));
        // Before the store acts, only the first step is filled and the third step's text stays
        // invisible.
        assertEquals(View.INVISIBLE, progress.findViewById(R.id.textViewDetail2).getVisibility());

        // The store accepts and pays back; the progress shows all three steps.
        server.advanceRefund(paid);
        server.advanceRefund(paid);
        // A new RefundDetailActivity is opened from the details to read the advanced refund state.
        details.findViewById(R.id.layoutRefundDetails).performClick();
        RefundDetailActivity again = AppRun.follow(details, RefundDetailActivity.class);
        AppRun.waitFor("the last step", () -> OrderListTest.text(again, R.id.textViewDetail2).equals("退款成功，款项已原路退回"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.viewLine1).getVisibility());

        again.findViewById(R.id.layoutRefundHelp).performClick();
        Intent help = AppRun.nextIntent(again);
        assertEquals(PromotionWebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help link opens the web screen with its title passed as the webview_title extra.
        assertEquals("退款帮助", help.getStringExtra("webview_title"));
    }

    /** Presses the positive button of the open dialog that asks the question. */
    private static void confirm(String question) {
        // Matching the exact question on the latest dialog keeps a stale dialog from an earlier
        // step from being pressed.
        AppRun.waitFor("the question " + question, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals(question));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
