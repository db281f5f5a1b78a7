package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.abandoned.ddbox.AddActivity;
import com.ralsavo.customer.abandoned.ddbox.ApplyActivity;
import com.ralsavo.customer.abandoned.ddbox.ApplyingActivity;
import com.ralsavo.customer.abandoned.ddbox.BoxMainActivity;
import com.ralsavo.customer.abandoned.ddbox.OrderDetailActivity;
import com.ralsavo.customer.abandoned.ddbox.PayFailActivity;
import com.ralsavo.customer.feature.home.item.InfoHeader;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * J23: Home's box tile follows the box permission: apply, then (once the store opens the box) the
 * box's goods, a restock request confirmed on delivery, and its bill paid through the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DdboxTest {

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
    public void boxTileAppliesThenShowsTheBoxAndBillsARestock() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);

        // No box yet: the tile leads to the application.
        AppRun.waitFor("the box permission", () -> boxStatus() == 0);
        assertEquals("零食盒", ((TextView) home(R.id.textViewSnack)).getText().toString());
        home(R.id.layoutSnack).performClick();
        ApplyActivity apply = AppRun.follow(main, ApplyActivity.class);
        submit(apply, "薯片和可乐");
        AppRun.waitFor("the application", apply::isFinishing);
        AppRun.follow(apply, ApplyingActivity.class);

        // The store opens the box with 21 goods; a pull on Home reads the permission again.
        for (int i = 1; i <= 17; i++) {
            server.addBoxGoods(1, server.addGoods(1, 21, "零食" + i, 5, 50), 1);
        }
        server.setBoxState(AppRun.PHONE, 1, 2);
        ((PullToRefreshRecyclerView) home(R.id.home_hot_goods_recycler_view)).setRefreshing();
        AppRun.waitFor("the open box", () -> boxStatus() == 2);
        BoxMainActivity box = openBox(main);
        RecyclerView goods = AppRun.waitForItems(box, BoxMainActivity.currentGoodsFragment.getView(), R.id.recyclerView, 20);
        assertTrue(AppRun.visibleTexts(goods).containsAll(Arrays.asList("乐事薯片原味", "德芙丝滑牛奶巧克力")));
        // The end of the first page of 20 loads the next.
        goods.scrollBy(0, 10000);
        AppRun.waitFor("the second page", () -> goods.getAdapter().getItemCount() == 21);

        // A restock request from the restocks tab's menu, which the store packs.
        box.findViewById(R.id.layoutFilling).performClick();
        AppRun.advance(100);
        shadowOf(box).clickMenuItem(R.id.add);
        AddActivity add = AppRun.follow(box, AddActivity.class);
        submit(add, "再来些巧克力");
        AppRun.waitFor("the restock request", add::isFinishing);
        server.setReplenishmentState(server.replenishmentIds(AppRun.PHONE).get(0), 2);

        // Restocks tab: confirm the delivery, then open the restock.
        box = openBox(main);
        box.findViewById(R.id.layoutFilling).performClick();
        RecyclerView restocks = AppRun.waitForItems(box, BoxMainActivity.fillingOrderFragment.getView(), R.id.recyclerView, 1);
        assertTrue(AppRun.visibleTexts(restocks).contains("配送中"));
        restocks.getChildAt(0).findViewById(R.id.btnConfirm).performClick();
        AppRun.waitFor("the delivered restock", () -> AppRun.visibleTexts(restocks).contains("已送达"));
        restocks.getChildAt(0).performClick();
        OrderDetailActivity detail = AppRun.follow(box, OrderDetailActivity.class);
        assertTrue(AppRun.visibleTexts(detail.getWindow().getDecorView()).contains("德芙丝滑牛奶巧克力"));

        // Bills tab: the delivered restock is billed; Alipay answers unpaid.
        box = openBox(main);
        box.findViewById(R.id.layoutOrder).performClick();
        RecyclerView bills = AppRun.waitForItems(box, BoxMainActivity.checklistFragment.getView(), R.id.recyclerView, 1);
        List<String> bill = AppRun.visibleTexts(bills.getChildAt(0));
        assertTrue(bill.toString(), bill.contains("待支付"));
        bills.getChildAt(0).findViewById(R.id.btnPay).performClick();
        WXPayEntryActivity pay = AppRun.follow(box, WXPayEntryActivity.class);
        ((DefaultJSObject) shadowOf(pay.getWebView()).getJavascriptInterface("Android")).payWithType("0");
        AppRun.waitFor("the pay result", pay::isFinishing);
        PayFailActivity failed = AppRun.follow(pay, PayFailActivity.class);
        assertTrue(failed.getIntent().getStringExtra("order_code").startsWith("BX"));
    }

    private static View home(int id) {
        return MainActivity.homeFragment.getView().findViewById(id);
    }

    private static BoxMainActivity openBox(MainActivity main) {
        home(R.id.layoutSnack).performClick();
        BoxMainActivity box = AppRun.follow(main, BoxMainActivity.class);
        AppRun.advance(100);
        return box;
    }

    /** Picks the first delivery slot, says what to bring and submits the form. */
    private static void submit(ApplyActivity form, String wish) {
        form.findViewById(R.id.layoutTime).performClick();
        ListView slots = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        ((TextView) form.findViewById(R.id.editTextDesc)).setText(wish);
        form.findViewById(R.id.btnApply).performClick();
    }

    /** The box permission the home header holds (the tile shows no sign of it). */
    private static int boxStatus() {
        try {
            Field header = HomeFragment.class.getDeclaredField("infoHeader");
            header.setAccessible(true);
            return ((InfoHeader) header.get(MainActivity.homeFragment)).ddboxStatus;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
