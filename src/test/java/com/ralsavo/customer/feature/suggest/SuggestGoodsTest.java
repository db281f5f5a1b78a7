/*
 * Drives the app under Robolectric against a ShopServer that each test starts and stops. It logs
 * in, opens the supermarket tab and taps the footer after the last goods to open SuggestActivity.
 * There it checks that an empty submit is refused with a toast and that a filled one closes the
 * activity. It then reopens the screen and follows the toolbar's first menu item to
 * MySuggestsActivity, whose list must hold one item showing the posted text. suggestFooter lays
 * the goods RecyclerView out by hand so that the footer has a view holder before it is clicked.
 */
package com.ralsavo.customer.feature.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21: Supermarket → "suggest" at the end of the goods: an empty suggestion is refused, one is posted, 我的建议 lists it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestGoodsTest {

    private ShopServer server;

    @Before
    public void start() {
        // Each test gets its own server, and stop() shuts it down after the test.
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postASuggestionThenSeeItInMySuggestions() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutSuperMarket).performClick();
        View footer = suggestFooter(MainActivity.supermarketFragment.getView());

        footer.performClick();
        SuggestActivity suggest = AppRun.follow(main, SuggestActivity.class);
        suggest.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the activity open, so the wait below can use isFinishing as the
        // sign that the filled-in post went through.
        assertFalse(suggest.isFinishing());
        ((TextView) suggest.findViewById(R.id.editTextFeedback)).setText("希望进一些 进口牛奶");
        suggest.findViewById(R.id.btnSubmit).performClick();
        // The post is polled for, not assumed, and the success toast is read only after the
        // activity finishes, so it is the latest toast.
        AppRun.waitFor("the suggestion to be sent", suggest::isFinishing);
        assertEquals("添加建议成功", ShadowToast.getTextOfLatestToast());

        footer.performClick();
        SuggestActivity again = AppRun.follow(main, SuggestActivity.class);
        Menu menu = ((Toolbar) again.findViewById(R.id.base_toolbar)).getMenu();
        assertEquals("我的建议", menu.getItem(0).getTitle().toString());
        // Fires the first menu item as a tap would, so the activity's own menu handling opens
        // MySuggestsActivity.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        MySuggestsActivity mine = AppRun.follow(again, MySuggestsActivity.class);
        // After this wait the next line requires exactly one item, so any suggestion already on
        // the server besides this one fails the test.
        RecyclerView list = AppRun.waitForItems(mine, mine.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // The visible texts are passed as the failure message, so a miss prints what the list does
        // show.
        assertTrue(AppRun.visibleTexts(list).toString(), AppRun.visibleTexts(list).contains("希望进一些 进口牛奶"));
    }

    /** The footer after the last goods, shown once every page is in. */
    private static View suggestFooter(View tab) {
        RecyclerView goods = (RecyclerView) tab.findViewById(R.id.supermarket_goods_recycler_view);
        // More than one item is required because the last position is taken to be the footer, so
        // at least one goods row must sit above it.
        AppRun.waitFor("the goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 1);
        int last = goods.getAdapter().getItemCount() - 1;
        // The list is laid out before the scroll and again after it, so that the last position
        // gets a bound view holder; without the second pass findViewHolderForAdapterPosition can
        // return null and reading itemView throws.
        layout(goods);
        goods.scrollToPosition(last);
        layout(goods);
        View footer = goods.findViewHolderForAdapterPosition(last).itemView;
        assertEquals(View.VISIBLE, footer.getVisibility());
        return footer;
    }

    private static void layout(RecyclerView list) {
        // A fixed box of 480 × 2000 px, exact on both axes, so that measuring does not depend on
        // any parent size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
