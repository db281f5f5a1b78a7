package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.feature.web.DefaultJSObject;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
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
 * J26: at the first start the location picker's "apply to open a store" opens the apply page
 * (with the tail, though no store or user is known yet); the page shows its share button and
 * hands its share parameters over the bridge, and the share goes to the WeChat timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyStoreTest {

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
    public void applyPageFromTheLocationPickerShares() {
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        LocationActivity location = AppRun.follow(splash, LocationActivity.class);
        location.findViewById(R.id.btnApplyStore).performClick();

        PromotionWebViewActivity apply = AppRun.follow(location, PromotionWebViewActivity.class);
        assertEquals("申请开店", apply.getTitle().toString());
        WebView web = apply.getWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://consumer.vendor.example/apply-for-shop-open.php?store_id=-1&zjtoken="));
        assertTrue(page, page.endsWith("&user_id=-1&community_id=null"));
        RoboMenu menu = new RoboMenu(apply);
        apply.onCreateOptionsMenu(menu);
        assertNull("no share button before the page asks", menu.findItem(R.id.webview_share));

        // The page plays its part: it shows the share button, is asked for its share parameters
        // and hands them back.
        DefaultJSObject bridge = (DefaultJSObject) shadowOf(web).getJavascriptInterface("Android");
        bridge.showShareButton("1");
        menu = new RoboMenu(apply);
        apply.onCreateOptionsMenu(menu);
        assertNotNull("share button", menu.findItem(R.id.webview_share));
        shadowOf(apply).clickMenuItem(R.id.webview_share);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:try{getShareParams("));
        web.loadUrl(page); // a javascript: call leaves the page's address as it was; Robolectric's WebView does not
        bridge.setShareParams("{\"title\":\"一起开店\",\"content\":\"社区小店招募店主\",\"param\":\"from=share\"}");
        AppRun.waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        SendMessageToWX.Req share = WXAPIFactory.lastShare();
        assertNotNull("nothing was shared", share);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("社区小店招募店主", share.message.title);
        assertEquals(page + "&from=share", share.message.mediaObject.webpageUrl);
    }
}
