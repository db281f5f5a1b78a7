/*
 * Checks the splash advert, the home notice, and pressing back on the splash. AppRun.openMain runs
 * the app once so a community is saved. The next SplashActivity then shows the store's advert,
 * counts down from its three seconds and moves on to MainActivity. The home notice row opens
 * AnnouncementActivity, whose button closes it. Last, a splash left with back must start nothing
 * after its delay.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.feature.store.AnnouncementActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J32: the splash shows the store's advert with its countdown, then MainActivity; the home notice opens AnnouncementActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdvertTest {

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
    public void splashShowsTheAdvertThenMovesOnAndTheNoticeOpens() {
        // Opening MainActivity first saves a community, which the splash needs before it shows an
        // advert.
        AppRun.openMain();

        // Launched again with the community saved: the advert ("time": 3 seconds) counts down.
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        View advert = splash.findViewById(R.id.layoutAdvert);
        TextView countdown = (TextView) splash.findViewById(R.id.textViewCountDown);
        AppRun.waitFor("the advert", () -> advert.getVisibility() == View.VISIBLE);
        // While the advert shows, the plain splash layout is hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.layoutSplash).getVisibility());
        // A non-null bitmap shows the advert image was loaded into the view.
        assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.imageAdvert)).getDrawable()).getBitmap());
        // The countdown starts at 3, matching the advert's "time" of 3 seconds, and the next wait
        // sees it fall to 1.
        AppRun.waitFor("the countdown to start", () -> "3".equals(countdown.getText().toString()));
        AppRun.waitFor("the countdown to go on", () -> "1".equals(countdown.getText().toString()));
        // At "1" the advert is still up; the splash finishes only after the countdown ends.
        assertFalse(splash.isFinishing());
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        MainActivity main = AppRun.follow(splash, MainActivity.class);

        // The home notice opens the announcement, which closes with its button.
        RecyclerView list = ((PullToRefreshRecyclerView) MainActivity.homeFragment.getView().findViewById(R.id.home_hot_goods_recycler_view)).getRefreshableView();
        // The announcement text the server supplies; the home row and the announcement screen must
        // both show it unchanged.
        String notice = "本店已调整为24小时营业，夜间配送费不变。";
        // Row 0 of the home list is the announcement row.
        AppRun.waitFor("the notice", () -> AppRun.visibleTexts(HomePageTest.item(list, 0)).contains(notice));
        HomePageTest.item(list, 0).findViewById(R.id.home_announcement_layout).performClick();
        AnnouncementActivity announcement = AppRun.follow(main, AnnouncementActivity.class);
        assertEquals(notice, ((TextView) announcement.findViewById(R.id.announcement_content_textview)).getText().toString());
        announcement.findViewById(R.id.announcement_close_button).performClick();
        assertTrue(announcement.isFinishing());

        // Back during the splash delay closes the splash, and no next screen opens after it.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // The splash is taken through pause, stop and destroy as the system would after back.
        left.pause().stop().destroy();
        // 5000 ms covers the splash delay. A null next intent means the delay did not start
        // another screen after back.
        AppRun.advance(5000);
        assertNull(AppRun.nextIntent(left.get()));
    }
}
