/*
 * Runs one flow against the ShopServer that AppRun starts before the test and stops after it. The
 * flow logs in, opens the first home banner's promotion page, shares it, then opens the FAQ page
 * from the Me tab and calls its JavaScript jump. Views are reached through MainActivity's static
 * fragment fields, so the steps must run in order after AppRun.login has returned MainActivity.
 * layOut gives the home list and the banner pager a fixed size so their children exist before the
 * test searches or clicks them.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.stub.server.ShopServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * J25: a home banner opens its promotion page (token tail) whose share button shares the
 * banner's page to WeChat; Me → FAQ opens its page with the store/token/user/community tail, and
 * the page's jump code 1200 goes to the supermarket tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionPagesTest {

    private ShopServer server;

    @Before
    public void start() {
        // A fresh server for each test, so one test's logins and cart never reach another.
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bannerPageSharesAndMeFaqJumps() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);

        // Home banner 0, "新人专享": its page, with the share button its share title brings.
        RecyclerView home = ((PullToRefreshRecyclerView) MainActivity.homeFragment.getView()
                .findViewById(R.id.home_hot_goods_recycler_view)).getRefreshableView();
        // The home list fills in later from the server's answer, so the test polls until the
        // adapter holds at least one item.
        AppRun.waitFor("the home page", () -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        // 300 pixels of height lay out only the top rows, which is enough to reach the banner
        // header.
        layOut(home, 300);
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerLayout)).getChildAt(0);
        // Three is the number of banners the server supplies; waiting for the full count keeps
        // page 0 from being clicked on a half-filled pager.
        AppRun.waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        layOut(banners, 200);
        // Page 0 is the banner the test expects to be titled "新人专享".
        banners.getChildAt(0).performClick();
        PromotionWebViewActivity promo = AppRun.follow(main, PromotionWebViewActivity.class);
        assertEquals("新人专享", promo.getTitle().toString());
        String page = shadowOf(promo.getWebView()).getLastLoadedUrl();
        // The token after zjtoken= changes with each login, so only the fixed prefix is compared.
        assertTrue(page, page.startsWith(server.baseUrl() + "page/newcomer?zjtoken="));

        // The menu is built by hand so the share item can be checked for existence before
        // clickMenuItem is used on it.
        RoboMenu menu = new RoboMenu(promo);
        promo.onCreateOptionsMenu(menu);
        assertNotNull("share button", menu.findItem(R.id.webview_share));
        shadowOf(promo).clickMenuItem(R.id.webview_share);
        MaterialDialog shareTo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Row 0 of the share-target list has to map to a chat share, which the scene check below
        // depends on.
        shareTo.getListView().performItemClick(null, 0, 0);
        SendMessageToWX.Req share = WXAPIFactory.lastShare();
        assertNotNull("nothing was shared", share);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals("社区小店新人礼", share.message.title);
        assertEquals("注册即送满减券", share.message.description);
        // The shared link is the bare page URL without the token tail that the loaded page
        // carries.
        assertEquals(server.baseUrl() + "page/newcomer", share.message.mediaObject.webpageUrl);

        // Me → FAQ, then the page's jump to the supermarket tab.
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.waitFor("the Me tab", () -> MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.layoutFrequentQuestion).performClick();
        WebViewActivity faq = AppRun.follow(main, WebViewActivity.class);
        WebView web = faq.getWebView();
        String faqUrl = shadowOf(web).getLastLoadedUrl();
        // The token sits between the store id and the user id and varies, so the head and the tail
        // of the URL are checked separately.
        assertTrue(faqUrl, faqUrl.startsWith("http://consumer.vendor.example/faqs.php?store_id=1&zjtoken="));
        assertTrue(faqUrl, faqUrl.endsWith("&user_id=1&community_id=1"));

        ((DefaultJSObject) shadowOf(web).getJavascriptInterface("Android")).goToPageWithParams("1200", "");
        // The goToPageWithParams call above stands in for the page's script sending code 1200 with
        // empty params. The FAQ screen answers with an intent for MainActivity and finishes
        // itself.
        Intent back = AppRun.nextIntent(faq);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(faq.isFinishing());
        // The tab switch happens only when MainActivity handles that intent, so the check polls
        // instead of asserting at once.
        AppRun.waitFor("the supermarket tab", () -> MainActivity.supermarketFragment.isVisible() && !MainActivity.meFragment.isVisible());
    }

    /** Lays the view out in a 480-wide box of the given height (only the top of a list). */
    private static void layOut(View view, int height) {
        // EXACTLY specs force a 480 by height box whatever the content asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Placing the view at the origin gives its children real bounds, which the clicks and
        // child lookups need.
        view.layout(0, 0, 480, height);
    }
}
