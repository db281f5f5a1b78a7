/*
 * Checks the special-offer and most-bought goods lists opened from Home tiles. Special offers are
 * opened logged out and show three goods. Most bought is opened after login, loads a first page of
 * 30 and then the rest on scroll, and a plus on its first card updates the cart and the screen's
 * badge. Setup adds 20 goods to the stub server so the list has to page, and the item and
 * badgeShows helpers come from HomePageTest.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.feature.goods.GoodsListActivity;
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

/** J10: the home tiles' special-offer and most-bought lists, paged, with a cart badge. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
        // 20 more goods: the store's 36 best sellers fill more than one page of 30.
        for (int i = 1; i <= 20; i++) {
            // The twenty goods get distinct names and prices from 6 to 25 (5 + i), while the other
            // arguments are the same for each.
            server.addGoods(1, 41, "抽纸" + i, 5 + i, 10);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void specialOffersAndMostBoughtPage() {
        MainActivity main = AppRun.openMain();
        // The first home item holds the tiles, and this click happens before any login.
        HomePageTest.item(homeList(), 0).findViewById(R.id.home_category_special_offer_layout).performClick();
        GoodsListActivity offers = AppRun.follow(main, GoodsListActivity.class);
        RecyclerView list = list(offers);
        AppRun.waitFor("the special offers", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("特价", offers.getTitle().toString());
        // names reads only attached children, so this compares the laid-out rows, and the three
        // offers fit on screen.
        assertEquals(Arrays.asList("阳光玫瑰葡萄", "蒙牛纯牛奶", "蓝月亮洗衣液"), names(list));

        // Logged in, "most bought" (the user has no orders yet: the store's best sellers) pages on.
        main = AppRun.login(server, AppRun.PHONE);
        RecyclerView home = homeList();
        // The home list is looked up again after the login, and more than two items means the body
        // segments have arrived.
        AppRun.waitFor("the home body", () -> home.getAdapter().getItemCount() > 2);
        HomePageTest.item(home, 1).findViewById(R.id.imageViewBottom3).performClick();
        GoodsListActivity bought = AppRun.follow(main, GoodsListActivity.class);
        RecyclerView most = list(bought);
        // Exactly 30 items marks the first page, and 36 minus 30 leaves 6 for the second.
        AppRun.waitFor("the first page", () -> most.getAdapter().getItemCount() == 30);
        assertEquals("常买", bought.getTitle().toString());
        assertEquals(Arrays.asList("农夫山泉饮用天然水", "烟台红富士苹果"), names(most).subList(0, 2));
        // Scrolling to the last loaded position is what makes the list ask for the next page.
        most.scrollToPosition(29);
        AppRun.waitFor("the next page", () -> most.getAdapter().getItemCount() == 36);

        most.scrollToPosition(0);
        // Back at the top, the 50 ms advance lets the scroll settle, so child 0 is the first good
        // whose plus adds one to the cart.
        AppRun.advance(50);
        most.getChildAt(0).findViewById(R.id.supermarket_list_goods_count_plus_origin).performClick();
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());
        // badgeShows searches the activity's whole view tree for a visible BadgeView reading 1.
        AppRun.waitFor("the cart badge", () -> HomePageTest.badgeShows(bought.getWindow().getDecorView(), "1"));
    }

    private static RecyclerView homeList() {
        return ((PullToRefreshRecyclerView) MainActivity.homeFragment.getView().findViewById(R.id.home_hot_goods_recycler_view)).getRefreshableView();
    }

    private static RecyclerView list(GoodsListActivity activity) {
        return ((AutoLoadPullToRefreshRecyclerView) activity.findViewById(R.id.autoLoadPullToRefreshRecyclerView)).getRefreshableView();
    }

    /**
     * Only attached children are read, so the result is the visible part of the list, not the
     * whole adapter.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.supermarket_list_goods_name);
            names.add(((TextView) name).getText().toString());
        }
        return names;
    }
}
