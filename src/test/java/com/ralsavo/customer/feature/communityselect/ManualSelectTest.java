/*
 * Drives the manual location path against a stub shop server. The splash hands over to
 * LocationActivity, whose manual menu item opens a province/city screen with two lists. A city
 * opens a district/community screen, and picking a community leads to MainActivity. The row and
 * click helpers find ListView rows by their shown text through the adapter, so the test depends on
 * the exact Chinese labels the stub server returns.
 */
package com.ralsavo.customer.feature.communityselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.SplashActivity;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: from the location picker at the start, province → city → district → community. */
@RunWith(RobolectricTestRunner.class)
public class ManualSelectTest {

    /**
     * Created in start and stopped in stop, so each test method runs against its own server.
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
    public void provinceCityDistrictCommunitySwitchesStore() {
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        LocationActivity location = AppRun.follow(splash, LocationActivity.class);
        shadowOf(location).clickMenuItem(R.id.location_manual_location);

        ActivityProvinceSelect provinces = AppRun.follow(location, ActivityProvinceSelect.class);
        ListView left = (ListView) provinces.findViewById(R.id.listViewItem);
        ListView right = (ListView) provinces.findViewById(R.id.listViewSubItem);
        // The right list first shows the cities of the first province, so waiting for 上海市 also
        // proves both lists have loaded before a province is clicked.
        AppRun.waitFor("the cities of the first province", () -> row(right, "上海市") >= 0);
        click(left, "江苏省");
        // Requiring 上海市 to be gone as well proves the right list was refilled for 江苏省, and is not
        // still showing the old cities.
        AppRun.waitFor("the cities of 江苏省", () -> row(right, "南京市") >= 0 && row(right, "上海市") < 0);
        click(right, "南京市");

        ActivityDistrictSelect districts = AppRun.follow(provinces, ActivityDistrictSelect.class);
        ListView districtList = (ListView) districts.findViewById(R.id.listViewItem);
        ListView communities = (ListView) districts.findViewById(R.id.listViewSubItem);
        AppRun.waitFor("the communities of the first district", () -> row(communities, "金陵新村") >= 0);
        // 鼓楼区 must sit at position 0, the first district, whose communities were awaited just
        // above.
        assertEquals(0, row(districtList, "鼓楼区"));
        click(communities, "金陵新村");
        AppRun.waitFor("the store of 金陵新村", districts::isFinishing);

        AppRun.follow(districts, MainActivity.class);
        // The full name joins city, district and community (南京市 + 鼓楼区 + 金陵新村), so the location
        // manager must hold the whole path as well as the new store.
        assertEquals(3, ManagerStore.getInstance().getCurrentStore().getId());
        assertEquals("南京市鼓楼区金陵新村", ManagerLocation.getInstance().getCompleteCommunityName());
    }

    /** The position of the row that shows the text, or -1. */
    private static int row(ListView list, String text) {
        // Each row is built with getView and no recycled view, so rows that are off screen are
        // searched too. It returns the first position whose visible texts include the exact text,
        // and -1 for an empty adapter or no match.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (AppRun.visibleTexts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static void click(ListView list, String text) {
        // The -1 from row is passed on unchecked, which is why callers wait for the label before
        // clicking.
        int position = row(list, text);
        View view = list.getAdapter().getView(position, null, list);
        // performItemClick calls the list's item click listener with the built row, its position
        // and the adapter's id, as a tap on that row would.
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
    }
}
