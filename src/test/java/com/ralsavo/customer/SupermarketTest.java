package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J9: the Supermarket tab's categories, sub-categories and paged goods; +/- fill the cart, sold-out goods can't be added. */
@RunWith(RobolectricTestRunner.class)
public class SupermarketTest {

    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
        // 35 more fruits: category 水果蔬菜 then holds 40 goods, more than the tab's page of 30.
        for (int i = 1; i <= 35; i++) {
            server.addGoods(1, 11, "水果礼盒" + i, 20 + i, 10);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void categoriesPagedGoodsAndCartButtons() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutSuperMarket).performClick();
        View tab = MainActivity.supermarketFragment.getView();
        RecyclerView categories = (RecyclerView) tab.findViewById(R.id.supermarket_category_recycler_view);
        RecyclerView subs = (RecyclerView) tab.findViewById(R.id.supermarket_sub_category_recycler_view);
        RecyclerView goods = (RecyclerView) tab.findViewById(R.id.supermarket_goods_recycler_view);
        AppRun.waitFor("the first page of fruit and vegetables", () -> goods.getAdapter().getItemCount() > 30 && goods.getChildCount() > 0);
        assertEquals(Arrays.asList("水果蔬菜", "零食饮料", "粮油调味", "日用百货"), AppRun.visibleTexts(categories));
        assertEquals(Arrays.asList("全部", "时令水果", "新鲜蔬菜"), AppRun.visibleTexts(subs));
        assertEquals(30 + 1, goods.getAdapter().getItemCount()); // and the footer

        // Sold out: the tomato shows so and has no plus.
        View tomato = scrollTo(goods, "西红柿");
        assertTrue(AppRun.visibleTexts(tomato).contains("已售罄"));
        assertFalse(tomato.findViewById(R.id.supermarket_goods_count_plus).isShown());

        // +, + and - on the apple: the cart holds 1, the category and the cart tab show it.
        View apple = scrollTo(goods, "烟台红富士苹果");
        apple.findViewById(R.id.supermarket_goods_count_plus).performClick();
        apple.findViewById(R.id.supermarket_goods_count_plus_hidden).performClick();
        assertEquals("2", ((TextView) apple.findViewById(R.id.supermarket_goods_count_hidden)).getText().toString());
        apple.findViewById(R.id.supermarket_goods_count_minus_hidden).performClick();
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());
        AppRun.waitFor("the badges", () -> HomePageTest.badgeShows(main.getWindow().getDecorView(), "1")
                && HomePageTest.badgeShows(categories.getChildAt(0), "1"));

        // The end of the list loads the next page.
        scrollTo(goods, "水果礼盒25");
        AppRun.waitFor("the second page", () -> goods.getAdapter().getItemCount() > 40);
        assertEquals(40 + 1, goods.getAdapter().getItemCount());

        // A sub-category, then another category.
        tap(subs, "新鲜蔬菜");
        AppRun.waitFor("the vegetables", () -> names(goods).equals(Arrays.asList("西红柿", "上海青")));
        tap(categories, "零食饮料");
        AppRun.waitFor("the snacks and drinks", () -> goods.getAdapter().getItemCount() == 5 + 1);
        assertEquals(Arrays.asList("全部", "休闲零食", "饮料冲调"), AppRun.visibleTexts(subs));
    }

    /** A finger tap on the list item that shows the text (the lists listen to touches, not clicks). */
    private static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (AppRun.visibleTexts(child).contains(text)) {
                float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    private static List<String> names(RecyclerView goods) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < goods.getChildCount(); i++) {
            TextView name = (TextView) goods.getChildAt(i).findViewById(R.id.supermarket_goods_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Scrolls the goods list down until a card shows the name, and returns that card. */
    private static View scrollTo(RecyclerView goods, String name) {
        for (int pos = 0; pos < goods.getAdapter().getItemCount(); pos++) {
            goods.scrollToPosition(pos);
            AppRun.advance(50);
            for (int i = 0; i < goods.getChildCount(); i++) {
                if (AppRun.visibleTexts(goods.getChildAt(i)).contains(name)) {
                    return goods.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no card shows " + name);
    }
}
