/*
 * Opens the store's evaluations from a tile on the home page after login and checks the list. The
 * list has a header row with the store summary and scores, then the comments, newest first.
 * funcNavTile scrolls the home list to position 1 and lays it out one pixel high, so that row is
 * bound and its tile can be found by id. find steps through the list and lays it out at each step
 * to reach rows below the first screen.
 */
package com.ralsavo.customer.feature.storeevaluation;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J20: the home tile opens the store's evaluations: a summary header and the customers' comments. */
@RunWith(RobolectricTestRunner.class)
public class StoreEvaluationsTest {

    /**
     * Created in start and stopped in stop, one server per test method.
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
    public void homeTileShowsStoreSummaryAndComments() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        AppRun.waitFor("the home tab", () -> MainActivity.homeFragment != null && MainActivity.homeFragment.isVisible());
        funcNavTile(MainActivity.homeFragment.getView(), R.id.imageViewBottom4).performClick();
        EvaluationActivity evaluations = AppRun.follow(main, EvaluationActivity.class);

        // Header + the store's three comments.
        RecyclerView comments = AppRun.waitForItems(evaluations, evaluations.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 4);
        List<String> texts = AppRun.visibleTexts(comments);
        // The header's texts are a name, the store name, its slogan and three scores.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李建国", "阳光花园便利店", "新鲜直达，30分钟送货上门", "4.3", "4.0", "4.7")));
        // Each comment row shows its author, and a phone number appears with its middle digits
        // masked.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张女士", "139****2222", "送货很快，水果新鲜", "小刘", "店员态度好")));
        // indexOf gives each name's first place among the visible texts, so a smaller index means
        // an earlier row.
        assertTrue("newest first", texts.indexOf("张女士") < texts.indexOf("小刘"));
        // This row is reached with find, so it is found even if it lies below the first rows laid
        // out.
        assertTrue(AppRun.visibleTexts(find(comments, "陈先生")).contains("晚高峰稍慢"));
    }

    /** A tile of the home page's function row (its second item), laid out alone. */
    private static View funcNavTile(View home, int id) {
        // getRefreshableView returns the RecyclerView inside the pull-to-refresh wrapper, which
        // holds the home rows.
        RecyclerView list = ((PullToRefreshRecyclerView) home.findViewById(R.id.home_hot_goods_recycler_view)).getRefreshableView();
        // The function row is item 1, so at least two items must be loaded before scrolling to it.
        AppRun.waitFor("the home page items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.scrollToPosition(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1);
        View tile = list.findViewById(id);
        // findViewById gives null if the row at position 1 was not laid out or has no such tile,
        // and the message names the id.
        assertTrue("no home tile " + id, tile != null);
        return tile;
    }

    /** The row that shows the text, scrolling down to it. */
    private static View find(RecyclerView list, String text) {
        // Each scroll step is followed by measure and layout, so the rows near that position
        // become children that can be searched.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached only when no position shows the text, so the failure names the missing text.
        throw new AssertionError("no row shows " + text);
    }
}
