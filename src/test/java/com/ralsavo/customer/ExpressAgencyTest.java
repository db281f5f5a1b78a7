/*
 * Drives the express-agency screens end to end against the stub shop server, which is started
 * before each test and stopped after it. The account is logged in first, then a parcel waiting at
 * the store is confirmed and the send form's pickup-time picker is used. Last comes a paid door
 * delivery, which ends on the failed-payment screen. Screens are started by Intent through
 * AppRun.launch and their successors are picked up with AppRun.follow. The row and tab helpers
 * find views by their visible text rather than by position.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavo.customer.abandoned.expressagency.ExpressAgencyActivity;
import com.ralsavo.customer.abandoned.expressagency.ExpressReceiveActivity;
import com.ralsavo.customer.abandoned.expressagency.NewExpressOrderActivity;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.wxapi.PayFailedActivity;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J31: the express agency. Its Me entry shows only in debug builds and stays hidden, so the
 * screen is started with an Intent, as WXPayEntryActivity's KUAIDI branch starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressAgencyTest {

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
    public void receivedParcelsConfirmSendFormAndPrepay() {
        AppRun.openMain();
        AppRun.login(server, AppRun.PHONE);

        // Received parcels: the one waiting at the store (state 3) is confirmed.
        ExpressAgencyActivity agency = openAgency();
        // waitForItems holds until the list has three rows, because the row lookup below scans
        // only laid-out child views and would miss rows that have not been bound yet.
        RecyclerView received = AppRun.waitForItems(agency, agency.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 3);
        View waiting = row(received, "YD0002223334");
        assertTrue(AppRun.visibleTexts(waiting).contains("进行中"));
        waiting.findViewById(R.id.rimer_btn_receive).performClick();
        // The latest dialog is the confirmation opened by the click, and waiting for it to close
        // is the sync point before the screen is reopened to read the changed state.
        AppRun.waitFor("the confirmation", () -> !ShadowDialog.getLatestDialog().isShowing());
        // A fresh agency instance is launched, so its list is loaded again instead of relying on
        // the first screen to refresh itself.
        ExpressAgencyActivity again = openAgency();
        RecyclerView list = AppRun.waitForItems(again, again.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 3);
        assertTrue(AppRun.visibleTexts(row(list, "YD0002223334")).contains("已完成"));
        // The other parcel must not offer the confirm action, so a confirm button leaking onto
        // rows in another state would fail here.
        assertFalse(AppRun.visibleTexts(row(list, "JD0001112223")).contains("确认收件"));

        // Sent parcels: the tab's button opens the new-order form and its pickup-time picker.
        tab(agency, "代发快递").performClick();
        // Advancing 100 ms lets the main-looper work queued by the tab click run before the sent
        // tab's order button is clicked.
        AppRun.advance(100);
        agency.findViewById(R.id.create_order_button).performClick();
        NewExpressOrderActivity form = AppRun.follow(agency, NewExpressOrderActivity.class);
        form.findViewById(R.id.acno_tv_take_time).performClick();
        // The time field opens the picker and btnSubmit is then clicked to close it, after which
        // the field must hold a four-digit year with one- or two-digit month, day and hour, plus
        // two-digit minutes.
        form.findViewById(R.id.btnSubmit).performClick();
        String picked = ((TextView) form.findViewById(R.id.acno_tv_take_time)).getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}"));

        // Door delivery of a parcel is paid ahead (ExpressReceiveActivity, which nothing opens,
        // is the screen that asks for it): a slot, the pay screen, Alipay answers unpaid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressReceiveActivity.class);
        // ecode names the parcel for the delivery request, and it is the same code the
        // failed-payment screen must carry back as order_code at the end.
        intent.putExtra("ecode", "JD0001112223");
        ExpressReceiveActivity receive = AppRun.launch(ExpressReceiveActivity.class, intent);
        // The checkbox is ticked before a time slot is picked, and the picker is opened and closed
        // the same way as on the new-order form.
        receive.findViewById(R.id.aer_cb).performClick();
        receive.findViewById(R.id.aer_tv_take_time).performClick();
        receive.findViewById(R.id.btnSubmit).performClick();
        AppRun.advance(100); // ButterKnife drops a second click until the looper has run
        receive.findViewById(R.id.aer_confirm).performClick();
        // The pay screen is not started synchronously by the confirm click, so the next started
        // activity is polled until it appears.
        AppRun.waitFor("the pay screen", () -> shadowOf(receive).peekNextStartedActivity() != null);
        WXPayEntryActivity pay = AppRun.follow(receive, WXPayEntryActivity.class);
        ((DefaultJSObject) shadowOf(pay.getWebView()).getJavascriptInterface("Android")).payWithType("0");
        // The pay screen finishing is the signal that the result of the type-0 payment call has
        // been handled.
        AppRun.waitFor("the pay result", pay::isFinishing);
        PayFailedActivity failed = AppRun.follow(pay, PayFailedActivity.class);
        assertEquals("JD0001112223", failed.getIntent().getStringExtra("order_code"));
    }

    /**
     * Each call builds a new agency activity from an Intent with no extras.
     */
    private static ExpressAgencyActivity openAgency() {
        return AppRun.launch(ExpressAgencyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExpressAgencyActivity.class));
    }

    /**
     * Only attached child views are scanned, not the adapter, so the wanted row must already be
     * laid out. The first row whose visible texts include the text is returned, and a missing row
     * fails the test.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The strip's first child is taken as the container of the tab views, and each tab is matched
     * by its visible title.
     */
    private static View tab(ExpressAgencyActivity agency, String title) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) agency.findViewById(R.id.pagerSlidingTabStrip)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppRun.visibleTexts(tabs.getChildAt(i)).contains(title)) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
