/*
 * Runs the my-orders journey against a fresh ShopServer. Four orders are placed in different
 * states, and the test checks which tab lists each and by what status text. It then reminds the
 * store, opens a paid order's details, and pushes a MiPush message after changing the order on the
 * server, so that the open screens reload. Finally it opens the IM chat with the store. The static
 * helpers openOrders, list, row and text are also used by the other order tests. Those tests rely
 * on list's tab indexing and on row failing when no visible row matches.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.feature.order.OrderActivity;
import com.ralsavo.customer.feature.order.OrderDetailsActivity;
import com.ralsavo.stub.server.ShopServer;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J15: Me → my orders shows the user's orders in two tabs; an order's details follow the store. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Started before and stopped after each test, so the orders placed here do not carry over.
     */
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
    public void ordersListedAndDetailsFollowTheStore() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // One finished, one unpaid, one paid and one delivered order: the processing tab should
        // list three, the finished tab one.
        String done = AppRun.placeOrder(server, AppRun.PHONE, 106, 1);
        server.setOrderState(done, 1);
        server.setOrderState(done, 5);
        String unpaid = AppRun.placeOrder(server, AppRun.PHONE, 102, 1);
        String paid = AppRun.placeOrder(server, AppRun.PHONE, 101, 2);
        server.setOrderState(paid, 1);
        String delivered = AppRun.placeOrder(server, AppRun.PHONE, 105, 1);
        server.setOrderState(delivered, 1);
        server.setOrderState(delivered, 4);

        OrderActivity orders = openOrders(main);
        RecyclerView processing = list(orders, 0, 3);
        List<String> texts = AppRun.visibleTexts(processing);
        assertTrue(texts.toString(), texts.contains("待付款") && texts.contains("待接单") && !texts.contains("已完成"));
        // The delivered order shows 已送达, and no row shows 配送中.
        assertTrue(texts.toString(), texts.contains("已送达") && !texts.contains("配送中"));
        // The paid order for two items shows its total 18.6 in the list.
        assertTrue(texts.toString(), texts.contains("18.6"));

        orders.findViewById(R.id.order_finished_badge_container).performClick();
        RecyclerView finished = list(orders, 1, 1);
        assertTrue(AppRun.visibleTexts(finished).contains("已完成"));

        // The paid order: remind the store to accept it, then open its details.
        View row = row(processing, "待接单");
        // The reminder's notice 已经通知商家 appears somewhere in the window, so the whole decor view is
        // searched.
        row.findViewById(R.id.order_remind_accept).performClick();
        AppRun.waitFor("the reminder", () -> AppRun.visibleTexts(orders.getWindow().getDecorView()).contains("已经通知商家"));
        row.performClick();
        OrderDetailsActivity details = AppRun.follow(orders, OrderDetailsActivity.class);
        AppRun.waitFor("the order details", () -> text(details, R.id.order_details_serial_number_textview).equals(paid));
        assertEquals("订单已提交成功", text(details, R.id.order_detail_header_text));
        assertEquals("待接单", text(details, R.id.order_details_status_textview));
        assertTrue(AppRun.visibleTexts(details.getWindow().getDecorView()).contains("烟台红富士苹果"));

        // The store accepts it; the push makes the open screens reload.
        server.setOrderState(paid, 2);
        MiPushMessage push = new MiPushMessage();
        push.setContent("{\"config\":{\"type\":2,\"extra\":{\"code\":\"" + paid + "\"}},\"content\":\"商家已接单\"}");
        MiPushClient.deliverMessage(details, push);
        AppRun.waitFor("the pushed state", () -> text(details, R.id.order_detail_header_text).equals("商家已接单"));
        // The list row for the same order follows the push and now shows 待发货.
        AppRun.waitFor("the list to follow", () -> AppRun.visibleTexts(processing).contains("待发货"));
        // A second reminder within five minutes: the store's refusal shows, not the notice.
        AppRun.waitFor("the first notice to go", () -> !AppRun.visibleTexts(orders.getWindow().getDecorView()).contains("已经通知商家"));
        // A second reminder soon after the first gets the store's refusal as a toast instead of
        // the notice.
        row(processing, "待发货").findViewById(R.id.order_reminder).performClick();
        AppRun.waitFor("the refusal", () -> "已提醒商家，请5分钟后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The notice check only means something because the earlier notice was awaited to go
        // first.
        assertFalse(AppRun.visibleTexts(orders.getWindow().getDecorView()).contains("已经通知商家"));

        // Contact the store: the IM choice opens the chat with the store's account.
        org.robolectric.Shadows.shadowOf(details).clickMenuItem(R.id.order_details_contact_store);
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The IM choice is found by the app's own string resource, so the match follows its label.
        find(sheet, details.getString(R.string.im)).performClick();
        android.content.Intent chat = AppRun.nextIntent(details);
        assertEquals(DDP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the store's IM account, store_1.
        assertEquals("store_1", chat.getStringExtra("account"));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * and null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the order screen through the Me tab and returns it once it is started.
     */
    static OrderActivity openOrders(MainActivity main) {
        main.findViewById(R.id.layoutMe).performClick();
        // meFragment may still be null just after the tap, so the check guards against it before
        // testing visibility.
        AppRun.waitFor("the me tab", () -> MainActivity.meFragment != null && MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.me_order_layout).performClick();
        return AppRun.follow(main, OrderActivity.class);
    }

    /** The list of the tab's page, once it shows n orders. */
    static RecyclerView list(OrderActivity orders, int tab, int n) {
        android.support.v4.view.ViewPager pager = orders.findViewById(R.id.order_view_pager);
        // Takes the page fragment at the tab index, so pages are expected to be listed by the
        // fragment manager in tab order.
        android.support.v4.app.Fragment page = orders.getSupportFragmentManager().getFragments().get(tab);
        // Waits until that page's list shows n orders before returning it.
        return AppRun.waitForItems(orders, page.getView(), R.id.autoLoadPullToRefreshRecyclerView, n);
    }

    /**
     * Searches only the list's attached child views, so a row scrolled out of the list is not
     * found.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Throws instead of returning null, so a missing row fails the test with the text it was
        // looking for.
        throw new AssertionError("no order row shows " + text);
    }

    /**
     * The id must name a TextView; the cast fails otherwise.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
