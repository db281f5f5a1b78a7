package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.feature.order.EditOrderActivity;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J12: goods go from the Supermarket tab into the cart; quantities, removal, totals, check out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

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
    public void cartChangesQuantitiesAndChecksOutWithTheExclusiveReduction() {
        // without a user, + asks for the login first
        MainActivity guest = AppRun.openMain();
        addFromSupermarket(guest, "零食饮料", "德芙丝滑牛奶巧克力", 1);
        AppRun.follow(guest, LoginActivity.class);
        assertEquals(0, ManagerCart.getInstance().getGoodsTotalCount());

        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // two chocolates (exclusive: 9.9 instead of 12.9 for one a day) and a bag of crisps
        addFromSupermarket(main, "零食饮料", "德芙丝滑牛奶巧克力", 2);
        addFromSupermarket(main, "零食饮料", "乐事薯片原味", 1);

        main.findViewById(R.id.layoutCart).performClick();
        View cart = MainActivity.cartFragment.getView();
        RecyclerView list = AppRun.waitForItems(main, cart, R.id.cart_recycler_view, 3);
        assertTrue(AppRun.visibleTexts(list).contains("有1件享9.9元(专享限购1件)"));
        // 12.9 * 2 + 6.5 - 3.0
        assertEquals("29.3", text(cart, R.id.cart_total_price));
        assertEquals("再买9.7元免运费", text(cart, R.id.cart_freight));

        row(list, "德芙丝滑牛奶巧克力").findViewById(R.id.cart_goods_count_minus).performClick();
        assertEquals("1", text(row(list, "德芙丝滑牛奶巧克力"), R.id.cart_goods_count));
        assertEquals("16.4", text(cart, R.id.cart_total_price));

        // minus at one asks to remove the goods
        row(list, "乐事薯片原味").findViewById(R.id.cart_goods_count_minus).performClick();
        MaterialDialog remove = (MaterialDialog) ShadowDialog.getLatestDialog();
        remove.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.advance(100);
        assertFalse(AppRun.visibleTexts(cart).contains("乐事薯片原味"));
        assertEquals("9.9", text(cart, R.id.cart_total_price));

        // check out: the restriction check's reduce goes on to the order screen
        cart.findViewById(R.id.cart_settle_button).performClick();
        AppRun.waitFor("the order screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = AppRun.nextIntent(main);
        assertEquals(EditOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3.0, next.getDoubleExtra("order_reduce", 0), 0.001);
    }

    /** Taps the goods' + in the Supermarket tab (after its category) the given number of times. */
    static void addFromSupermarket(MainActivity main, String category, String goods, int times) {
        main.findViewById(R.id.layoutSuperMarket).performClick();
        View tab = MainActivity.supermarketFragment.getView();
        RecyclerView categories = AppRun.waitForItems(main, tab, R.id.supermarket_category_recycler_view, 2);
        tap(categories, row(categories, category));
        RecyclerView list = AppRun.waitForItems(main, tab, R.id.supermarket_goods_recycler_view, 1);
        // A late reload of the categories (after a login) selects the first one again and drops the
        // tapped category's goods, so the tap is repeated; tapping the selected category does nothing.
        AppRun.waitFor(goods + " in the list", () -> {
            if (AppRun.visibleTexts(list).contains(goods)) {
                return true;
            }
            tap(categories, row(categories, category));
            return false;
        });
        for (int i = 0; i < times; i++) {
            View item = row(list, goods);
            View plus = item.findViewById(R.id.supermarket_goods_count_plus);
            (plus.getVisibility() == View.VISIBLE ? plus : item.findViewById(R.id.supermarket_goods_count_plus_hidden)).performClick();
        }
        AppRun.advance(100);
    }

    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppRun.visibleTexts(list));
    }

    /** A finger's tap on a list row (for lists that listen to touches, not clicks). */
    static void tap(RecyclerView list, View item) {
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A click, then the main looper runs (ButterKnife's click listeners take one click per loop). */
    static void click(View view) {
        view.performClick();
        AppRun.advance(50);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
