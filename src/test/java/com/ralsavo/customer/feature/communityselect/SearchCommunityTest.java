/*
 * Covers the community search reached from the location picker shown after the splash. A name with
 * no match must show the no-result text and hide the list. A partial name must then show one
 * result, and picking it opens MainActivity with that community's store. Queries go through the
 * SearchView that findSearchView finds by walking the view tree depth first.
 */
package com.ralsavo.customer.feature.communityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.SplashActivity;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: from the location picker at the start, search communities by name: none found, then one picked. */
@RunWith(RobolectricTestRunner.class)
public class SearchCommunityTest {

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
    public void searchShowsNoResultOrTheCommunityToPick() {
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        LocationActivity location = AppRun.follow(splash, LocationActivity.class);
        location.findViewById(R.id.location_search_layout).performClick();
        LocationSearchActivity search = AppRun.follow(location, LocationSearchActivity.class);
        View noResult = search.findViewById(R.id.location_search_no_result_textview);
        View list = search.findViewById(R.id.autoLoadPullToRefreshRecyclerView);
        // Hidden before any query, so its later visibility can only come from the search.
        assertEquals(View.GONE, noResult.getVisibility());

        SearchView searchView = findSearchView(search.getWindow().getDecorView());
        // The true argument submits the query, as the keyboard's search key would, instead of only
        // filling the field.
        searchView.setQuery("海景湾", true);
        AppRun.waitFor("the no-result text", () -> noResult.getVisibility() == View.VISIBLE);
        // With no results the list is hidden outright, not merely left empty.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(AppRun.visibleTexts(search.getWindow().getDecorView()).contains("没有找到小区"));

        // The partial name 金陵 is enough to find 金陵新村, and the no-result text must be hidden again
        // after the earlier failed search.
        searchView.setQuery("金陵", true);
        RecyclerView results = AppRun.waitForItems(search, search.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 1);
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        // The result row also shows the community's address, read through its visible texts.
        assertTrue(AppRun.visibleTexts(results).contains("鼓楼区中山北路102号"));
        AppRun.clickItem(results, "金陵新村");
        AppRun.waitFor("the store of 金陵新村", search::isFinishing);

        AppRun.follow(search, MainActivity.class);
        assertEquals(3, ManagerStore.getInstance().getCurrentStore().getId());
        // The pick saves the community by name in preferences as well as switching the store.
        assertEquals("金陵新村", SharedPreferencesHelper.getInstance().getCommunity().getName());
    }

    private static SearchView findSearchView(View view) {
        // Checks the view itself first, then each child in order, so the first SearchView met
        // depth first is returned.
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing below the view is a SearchView; the test would then stop with a
        // NullPointerException on setQuery.
        return null;
    }
}
