package com.ralsavo.customer.feature.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.LocationClient;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.SplashActivity;
import com.ralsavo.customer.StoreClosedActivity;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;

/**
 * J4: the store checks of MainActivity: outside opening hours the Supermarket tab shows the closed
 * screen; started far from the saved community, it asks to switch; a stopped store shows the stop
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreStatusTest {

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
    public void closedHoursCommunityChangeAndStoppedStore() {
        // The store of 阳光花园 changes its hours to one hour starting two hours after this one, by
        // the device's clock: it is closed now.
        int hour = LocalTime.now().getHour();
        server.setStoreHours(1, String.format("%02d:00", (hour + 2) % 24), String.format("%02d:00", (hour + 3) % 24));
        moveDevice("31.2240", "121.5440"); // at 阳光花园
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.layoutSuperMarket).performClick();
        AppRun.waitFor("the closed screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        StoreClosedActivity closed = AppRun.follow(main, StoreClosedActivity.class);
        closed.findViewById(R.id.store_closed_enter_button).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(MainActivity.class.getName(), AppRun.nextIntent(closed).getComponent().getClassName());

        // Started again at 枫林小区, about 10 km away: the app asks to switch.
        moveDevice("31.1888", "121.4502");
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        MainActivity again = AppRun.follow(splash, MainActivity.class);
        AppRun.waitFor("the switch question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                        .equals("您当前已不在阳光花园小区\n是否要切换到附近小区"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The nearby list; 枫林小区's store is stopped.
        LocationActivity location = AppRun.follow(again, LocationActivity.class);
        RecyclerView list = AppRun.waitForItems(location, location.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 1);
        AppRun.clickItem(list, "枫林小区");
        AppRun.waitFor("the store of 枫林小区", location::isFinishing);
        MainActivity stoppedMain = AppRun.follow(location, MainActivity.class);
        AppRun.waitFor("the stop screen", () -> shadowOf(stoppedMain).peekNextStartedActivity() != null);
        StoreStopActivity stop = AppRun.follow(stoppedMain, StoreStopActivity.class);
        assertTrue(AppRun.visibleTexts(stop.getWindow().getDecorView()).contains("店铺装修中，暂停营业"));
        stop.findViewById(R.id.store_stop_enter_others_button).performClick();
        assertTrue(stop.isFinishing());
        assertEquals(LocationActivity.class.getName(), AppRun.nextIntent(stop).getComponent().getClassName());
    }

    private static void moveDevice(String latitude, String longitude) {
        System.setProperty(LocationClient.PROPERTY_LATITUDE, latitude);
        System.setProperty(LocationClient.PROPERTY_LONGITUDE, longitude);
    }
}
