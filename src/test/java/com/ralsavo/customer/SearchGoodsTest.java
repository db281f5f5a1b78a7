/*
 * Logs in, opens the goods search from the home page, and drives its SearchView by query. The test
 * reads results from the grid's attached child views. One query matches a single item, whose plus
 * button fills the cart. Another matches nothing and shows the no-result text. names and find are
 * view-tree helpers; only attached views count, so the checks see what is on screen and not the
 * whole adapter.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;
import com.ralsavo.customer.feature.goods.SearchGoodsActivity;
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

/** J11: the home search box finds goods and shows them in a grid, or says there are none. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsTest {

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
    public void searchShowsMatchesInAGridOrNone() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        MainActivity.homeFragment.getView().findViewById(R.id.supermarket_goods_search).performClick();
        SearchGoodsActivity search = AppRun.follow(main, SearchGoodsActivity.class);
        RecyclerView grid = ((AutoLoadPullToRefreshRecyclerView) search.findViewById(R.id.autoLoadPullToRefreshRecyclerView)).getRefreshableView();
        TextView none = (TextView) search.findViewById(R.id.search_goods_no_result_textview);
        // The results grid has three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The SearchView is looked up by type through the whole window instead of by id.
        SearchView box = find(search.getWindow().getDecorView(), SearchView.class);
        // Passing true submits the query, so the search request goes out at once.
        box.setQuery("苹果", true);
        // The match list must equal exactly this one name, not just contain it.
        AppRun.waitFor("the apples", () -> names(grid).equals(Arrays.asList("烟台红富士苹果")));
        assertFalse(none.isShown());

        // Card 0 is the only result, so its plus button adds exactly one item to the ManagerCart
        // singleton.
        grid.getChildAt(0).findViewById(R.id.supermarket_goods_count_plus).performClick();
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());
        // The badge updates after the cart change, so it is polled.
        AppRun.waitFor("the cart badge", () -> HomePageTest.badgeShows(search.getWindow().getDecorView(), "1"));

        // When nothing matches, the grid must have no child cards and the no-result text must
        // show.
        box.setQuery("榴莲", true);
        AppRun.waitFor("no match", none::isShown);
        assertTrue(names(grid).isEmpty());
    }

    /**
     * Only the grid's attached children are read, in their on-screen order; items scrolled out of
     * view are not included.
     */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.supermarket_goods_name)).getText().toString());
        }
        return names;
    }

    /**
     * A depth-first search that checks the view before its children. It returns the first match
     * found, or null if no view in the tree has the type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
