/*
 * Checks the launcher path twice. The first launch has no saved community, so the splash leads to
 * the community list; picking one leads to MainActivity's home tab. Tabs that need a login open
 * LoginActivity and leave the current tab in place. The second launch, with the community now
 * saved, goes from the splash straight to MainActivity.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher: the location picker without a saved community, MainActivity's home tab with one. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void launcherPicksACommunityThenShowsTheTabs() {
        // No community is saved yet, so after the splash the app opens LocationActivity.
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        LocationActivity location = AppRun.follow(splash, LocationActivity.class);

        // The server offers three communities, and all must be listed before one is picked.
        RecyclerView list = AppRun.waitForItems(location, location.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 3);
        AppRun.clickItem(list, "阳光花园");
        AppRun.waitFor("the store of the picked community", location::isFinishing);

        MainActivity main = AppRun.follow(location, MainActivity.class);
        // The home notice text arrives from the server last, so it marks a loaded home page.
        AppRun.waitFor("the home page", () -> AppRun.visibleTexts(MainActivity.homeFragment.getView()).contains("本店已调整为24小时营业，夜间配送费不变。"));
        // The toolbar title is the name of the community just picked.
        assertEquals("阳光花园", ((android.widget.TextView) MainActivity.homeFragment.getView().findViewById(R.id.main_toolbar_title)).getText().toString());
        assertTrue(MainActivity.homeFragment.isVisible());

        main.findViewById(R.id.layoutSuperMarket).performClick();
        AppRun.waitFor("the supermarket tab", () -> MainActivity.supermarketFragment.isVisible() && !MainActivity.homeFragment.isVisible());

        // Me and the next tab need a login, so each opens LoginActivity. The supermarket tab stays
        // selected, as the last assert checks.
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.follow(main, LoginActivity.class);
        main.findViewById(R.id.layoutPinHaoHuo).performClick();
        AppRun.follow(main, LoginActivity.class);
        assertTrue(MainActivity.supermarketFragment.isVisible());

        // Launched again, the saved community leads straight to MainActivity.
        SplashActivity again = AppRun.launch(SplashActivity.class, null);
        // This time the saved community makes the splash go straight to MainActivity, with no
        // location screen.
        AppRun.waitFor("the splash to move on", again::isFinishing);
        AppRun.follow(again, MainActivity.class);
    }
}
