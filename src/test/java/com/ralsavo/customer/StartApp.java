/*
 * Runs the launch path from SplashActivity through LocationActivity to MainActivity against the
 * ShopServer from AppRun. It prints each screen's visible texts and the path of a screenshot. It
 * asserts nothing itself; the run fails only when a waitFor or a follow fails. Native graphics
 * mode lets the screenshots hold real rendered pixels.
 */
package com.ralsavo.customer;

import android.support.v7.widget.RecyclerView;

import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the launcher screen under Robolectric against the backend
 * stand-in, picks the nearest community on the location screen, and shows MainActivity. Prints
 * what each screen shows and saves screenshots in target/shots.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private ShopServer server;

    @After
    public void stopServer() {
        // server is null when AppRun.startServer failed, and stopping it then would throw over the
        // real error.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        server = AppRun.startServer();
        System.out.println("backend stand-in: " + server.baseUrl());

        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        // The wait ends when the advert layout is visible, so the first screenshot shows the
        // advert rather than the plain splash.
        AppRun.waitFor("the splash advert", () -> splash.findViewById(R.id.layoutAdvert).getVisibility() == android.view.View.VISIBLE);
        show(splash, "1-splash-advert");
        // The splash finishes once the advert is done, and only then is the next screen started.
        AppRun.waitFor("the end of the advert", () -> splash.isFinishing());

        LocationActivity location = AppRun.follow(splash, LocationActivity.class);
        // At least one community row must be in the list before the screenshot and the pick.
        RecyclerView list = AppRun.waitForItems(location, location.findViewById(android.R.id.content), R.id.autoLoadPullToRefreshRecyclerView, 1);
        show(location, "2-location");

        AppRun.clickItem(list, "阳光花园");
        // LocationActivity finishes after the store of the picked community is set.
        AppRun.waitFor("the store of the picked community", () -> location.isFinishing());
        MainActivity main = AppRun.follow(location, MainActivity.class);
        // More than eight visible texts in the window is the test's sign that the home page has
        // filled in.
        AppRun.waitFor("the home page", () -> AppRun.visibleTexts(main.getWindow().getDecorView()).size() > 8);
        System.out.println("== Home tab: " + AppRun.visibleTexts(MainActivity.homeFragment.getView()));
        System.out.println("   screenshot " + AppRun.screenshot(main, "3-main-home"));
    }

    /**
     * show prints the activity's visible texts and then saves a screenshot under the given name.
     */
    private static void show(android.app.Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppRun.visibleTexts(activity.getWindow().getDecorView()));
        System.out.println("   screenshot " + AppRun.screenshot(activity, name));
    }
}
