/*
 * Loads the home tab against a per-test stub server and checks it both logged out and logged in.
 * The checks cover the notice, the order of the three goods segments and their items, and three
 * banners. Then tiles, a banner, a special item and the IM button must each open their screen, and
 * a card's plus must fill the cart and its badge. The list is read through item, which forces a
 * fixed 320x470 measure and layout so any position gets a view holder, and texts and itemShowing
 * build on it. item and badgeShows are also used by GoodsListTest.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.feature.goods.GoodsListActivity;
import com.ralsavo.customer.feature.im.IMContactsActivity;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.views.BadgeView;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J8: the home tab shows the store's banners, notice and segments; tiles open their screens; a card fills the cart. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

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
    public void homeShowsTheStoreAndItsTilesOpenTheirScreens() {
        MainActivity main = AppRun.openMain();
        RecyclerView list = homeList();
        // texts walks every adapter position, so waiting for the notice also waits for the whole
        // list to be readable.
        AppRun.waitFor("the notice", () -> texts(list).contains("本店已调整为24小时营业，夜间配送费不变。"));

        List<String> texts = texts(list);
        // indexOf takes each heading's first occurrence. Requiring each heading to come after the
        // previous one checks the segments' order, and the goods between headings are then checked
        // with subList.
        int recommend = texts.indexOf("掌柜推荐"), fresh = texts.indexOf("小店上新"), hot = texts.indexOf("小店热卖");
        assertTrue(texts.toString(), texts.indexOf("舒适生活") >= 0 && recommend > 0 && fresh > recommend && hot > fresh);
        // subList(recommend, fresh) runs from the 掌柜推荐 heading up to, but not including, 小店上新, so
        // it holds that segment's goods.
        assertTrue(texts.subList(recommend, fresh).contains("阳光玫瑰葡萄"));
        assertTrue(texts.subList(fresh, hot).contains("上海青"));
        assertTrue(texts.subList(hot, texts.size()).contains("烟台红富士苹果"));
        // The banner layout's first child is taken as the ViewPager.
        ViewPager banners = (ViewPager) ((ViewGroup) item(list, 0).findViewById(R.id.bannerLayout)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());

        // Special offers need no login; most bought does.
        item(list, 0).findViewById(R.id.home_category_special_offer_layout).performClick();
        assertEquals(GoodsListActivity.SPECIAL_OFFER, AppRun.follow(main, GoodsListActivity.class).getIntent().getIntExtra("goods_list_type", 0));
        item(list, 1).findViewById(R.id.imageViewBottom3).performClick();
        // Most bought needs a login, so the click lands on LoginActivity instead of the goods
        // list.
        AppRun.follow(main, LoginActivity.class);

        main = AppRun.login(server, AppRun.PHONE);
        // main is reassigned on the line above, so the badge lambda at the end captures this
        // separate reference instead.
        MainActivity home = main;
        RecyclerView listIn = homeList();
        AppRun.waitFor("the home body", () -> texts(listIn).contains("小店热卖"));

        // The pager is looked up again from the logged-in list before its first page is clicked.
        banners = (ViewPager) ((ViewGroup) item(listIn, 0).findViewById(R.id.bannerLayout)).getChildAt(0);
        banners.getChildAt(0).performClick();
        PromotionWebViewActivity page = AppRun.follow(main, PromotionWebViewActivity.class);
        // The extras' text is both what is searched for page/newcomer and the failure message.
        assertTrue(page.getIntent().getExtras().toString(), page.getIntent().getExtras().toString().contains("page/newcomer"));

        // itemShowing with an offset of 1 takes the item below the 舒适生活 heading.
        itemShowing(listIn, "舒适生活", 1).findViewById(R.id.home_special_item_imageview).performClick();
        AppRun.follow(main, WebViewActivity.class);

        MainActivity.homeFragment.getView().findViewById(R.id.supermarket_im).performClick();
        AppRun.follow(main, IMContactsActivity.class);

        // The plus on the grape card of "掌柜推荐" puts one in the cart and the tab badge shows it.
        View segment = itemShowing(listIn, "掌柜推荐", 1);
        // The segment body is itself a RecyclerView of cards, so the card is searched among its
        // attached children.
        View card = cardShowing((RecyclerView) segment, "阳光玫瑰葡萄");
        card.findViewById(R.id.supermarket_goods_count_plus).performClick();
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());
        // The card's hidden count field holds the same quantity of 1 that the cart reports.
        assertEquals("1", ((TextView) card.findViewById(R.id.supermarket_goods_count_hidden)).getText().toString());
        AppRun.waitFor("the cart badge", () -> badgeShows(home.getWindow().getDecorView(), "1"));
    }

    private static RecyclerView homeList() {
        return ((PullToRefreshRecyclerView) MainActivity.homeFragment.getView().findViewById(R.id.home_hot_goods_recycler_view)).getRefreshableView();
    }

    /** The item view at the adapter position, scrolled into the list. */
    static View item(RecyclerView list, int position) {
        // scrollToPosition only records the target, and the explicit measure and layout at 320 by
        // 470 lay the list out around it at once. If the position still has no holder, the call
        // returns null and .itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item `after` positions below the one that shows the text. */
    private static View itemShowing(RecyclerView list, String text, int after) {
        // Each position is laid out by item in turn, and the match returns the position `after`
        // further down, which can lie past the adapter's end.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppRun.visibleTexts(item(list, i)).contains(text)) {
                return item(list, i + after);
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    static View cardShowing(RecyclerView grid, String name) {
        // Only attached cards of the grid are scanned, so a card outside the laid-out area is not
        // found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.visibleTexts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no card shows " + name);
    }

    /** The texts of every item of the list, in order. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Every adapter position is laid out and read in order, so the texts cover the whole list
        // and not just the screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(AppRun.visibleTexts(item(list, i)));
        }
        return texts;
    }

    static boolean badgeShows(View view, String text) {
        // A match needs a visible BadgeView with the exact text; otherwise the search recurses
        // depth-first into ViewGroup children and stops at the first match.
        if (view instanceof BadgeView && view.getVisibility() == View.VISIBLE && text.equals(((BadgeView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (badgeShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
