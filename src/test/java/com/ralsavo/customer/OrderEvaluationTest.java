/*
 * Checks that rating an order reaches the backend and shows in the order's details, and that
 * confirming receipt leads to the rating screen. Two orders are placed and moved on the server:
 * one to finished and one to delivery. A fresh SplashActivity then starts MainActivity, which by
 * itself asks to rate the finished order. The rating screen is launched by hand from that intent,
 * filled in and sent. Its OK result is fed back to MainActivity before the order list and details
 * are checked. The HTTP proxy properties set in start route the tag file's request and are cleared
 * in stop.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrivio.common.models.OrderDetails;
import com.ralsavo.customer.feature.order.OrderActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.customer.feature.order.OrderEvaluationActivity2;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * J15: MainActivity asks the user to rate a finished order; the score, remark and a tag reach the
 * backend and the order's details show them. Confirming receipt of a delivered order leads to
 * the rating too.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluationTest {

    /**
     * Started before and stopped after each test; its port also feeds the proxy setting.
     */
    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
        // The tag file comes from a fixed host without a port (http://cdn.example/): the JDK's
        // proxy setting sends plain-HTTP requests for other hosts to the stand-in; 127.* still
        // goes direct (the JDK's default http.nonProxyHosts).
        System.setProperty("http.proxyHost", "127.0.0.1");
        // server.port() is read only after startServer has assigned server above.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stop() {
        // System properties are process-wide, so leaving the proxy set would send plain-HTTP
        // requests from later tests in the same JVM through this server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void rateFinishedOrderAndConfirmReceipt() {
        AppRun.openMain();
        AppRun.login(server, AppRun.PHONE);
        // The finished order gets three setOrderState calls, while the delivered one below stops
        // after two, so it still shows as 配送中.
        String done = AppRun.placeOrder(server, AppRun.PHONE, 101, 1);
        server.setOrderState(done, 1);
        server.setOrderState(done, 3);
        server.setOrderState(done, 5);
        String sent = AppRun.placeOrder(server, AppRun.PHONE, 106, 1);
        server.setOrderState(sent, 1);
        server.setOrderState(sent, 3);

        // The next start of the app asks for the finished order's rating.
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        MainActivity main = AppRun.follow(splash, MainActivity.class);
        // MainActivity asks for the rating on its own; waitForStart returns the intent it started.
        Intent ask = waitForStart(main);
        assertEquals(OrderEvaluationActivity2.class.getName(), ask.getComponent().getClassName());
        // Robolectric only records a started intent, so the rating screen is launched from it by
        // hand.
        OrderEvaluationActivity2 rate = AppRun.launch(OrderEvaluationActivity2.class, ask);
        AppRun.waitFor("the store", () -> OrderListTest.text(rate, R.id.order_evaluate_store_name).equals("阳光花园便利店"));
        // The order time must come from the order itself; a zero timestamp would format as a date
        // in 1970.
        assertFalse(OrderListTest.text(rate, R.id.order_evaluate_time).startsWith("1970"));

        ((RatingBar) rate.findViewById(R.id.order_evaluate_ratingbar)).setRating(4);
        ViewGroup tags = rate.findViewById(R.id.order_evaluate_flowlayout);
        // The tags arrive over HTTP through the proxy set in start, so the test waits for them
        // before reading them.
        AppRun.waitFor("the tags", () -> tags.getChildCount() > 0);
        assertEquals("[送货较快, 商品新鲜, 态度不错]", AppRun.visibleTexts(tags).toString());
        // Child 1 is the second tag, 商品新鲜, which the details later show after the remark.
        tags.getChildAt(1).performClick();
        ((TextView) rate.findViewById(R.id.order_evaluate_remark_edittext)).setText("苹果很甜");
        rate.findViewById(R.id.order_evaluate_confirm_text).performClick();
        AppRun.waitFor("the rating to be sent", rate::isFinishing);
        // Hand-launched activities do not pass results back, so the OK result is delivered to
        // MainActivity directly.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);

        // Me → orders → finished: the order is rated; its details show the rating.
        OrderActivity orders = OrderListTest.openOrders(main);
        orders.findViewById(R.id.order_finished_badge_container).performClick();
        // Only one order is finished here; the delivered order is still in progress.
        RecyclerView finished = OrderListTest.list(orders, 1, 1);
        View row = OrderListTest.row(finished, "已完成");
        // A rated order's row no longer offers 评价.
        assertFalse(AppRun.visibleTexts(row).contains("评价"));
        row.performClick();
        OrderDetailsActivity details = AppRun.follow(orders, OrderDetailsActivity.class);
        AppRun.waitFor("the rating in the details", () -> details.findViewById(R.id.order_details_rating_result_layout).getVisibility() == View.VISIBLE);
        // The details join the remark and the chosen tag with a comma.
        assertEquals("苹果很甜,商品新鲜", OrderListTest.text(details, R.id.order_details_rating_extra_content_textview));
        // A delta of 0 requires the stored score to come back as exactly 4.
        assertEquals(4f, ((RatingBar) details.findViewById(R.id.order_details_rating_speed_ratingBar)).getRating(), 0f);

        // Confirming receipt of the delivered order finishes it and opens its rating.
        RecyclerView processing = OrderListTest.list(orders, 0, 1);
        // Confirming receipt here acts on the delivered order, the only row in progress.
        OrderListTest.row(processing, "配送中").findViewById(R.id.order_ack_receipt).performClick();
        AppRun.waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().equals("真的收到货了？"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = waitForStart(orders);
        assertEquals(OrderEvaluationActivity2.class.getName(), next.getComponent().getClassName());
        // The rating screen receives the order as a parcelable under EXTRA_ORDER.
        OrderDetails received = next.getParcelableExtra(OrderEvaluationActivity2.EXTRA_ORDER);
        assertEquals(sent, received.getOcode());
        // After receipt is confirmed, the passed order's state translates to 已完成, so the rating
        // screen is given the order already finished.
        assertEquals("已完成", com.dorrivio.common.helper.OrderStatusTranslator.translateToStringStatus(received.getState()));
    }

    /**
     * Polls nextIntent until an intent has been started from the activity and returns it; the
     * array lets the lambda hand it out.
     */
    private static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        AppRun.waitFor("a screen to start", () -> (started[0] = AppRun.nextIntent(from)) != null);
        return started[0];
    }
}
