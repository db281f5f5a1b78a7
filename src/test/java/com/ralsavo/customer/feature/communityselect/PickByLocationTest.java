/*
 * Covers picking a nearby community from the Supermarket tab. A logged-in user first puts one good
 * in the cart. The device position is then set through LocationClient's system property keys, and
 * tapping the community title raises a warning dialog. Confirming opens LocationActivity with the
 * nearby list, and picking 金陵新村 finishes it and the old MainActivity. The test then checks the new
 * store, the saved community, the emptied cart and the home title.
 */
package com.ralsavo.customer.feature.communityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.LocationClient;
import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: from the Supermarket tab's community title, the list of communities near the device, a pick switches the store. */
@RunWith(RobolectricTestRunner.class)
public class PickByLocationTest {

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
    public void pickingANearbyCommunityOpensMainWithItsStore() {
        AppRun.openMain();
        // A logged-in user puts a good in the cart from the Supermarket tab.
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutSuperMarket).performClick();
        // The goods list must hold at least one row before the plus button of its first child can
        // be tapped.
        RecyclerView goods = AppRun.waitForItems(main, MainActivity.supermarketFragment.getView(), R.id.supermarket_goods_recycler_view, 1);
        goods.getChildAt(0).findViewById(R.id.supermarket_goods_count_plus).performClick();
        // One tap on plus puts exactly one good in the cart, so the later count of 0 shows the
        // switch cleared it.
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());

        // The user is now in Nanjing, next to 金陵新村, and taps the community title; switching
        // empties the cart, so a dialog asks first.
        System.setProperty(LocationClient.PROPERTY_LATITUDE, "32.0640");
        // Set before the title tap, so the nearby search that follows the confirmation sees these
        // coordinates.
        System.setProperty(LocationClient.PROPERTY_LONGITUDE, "118.7790");
        MainActivity.supermarketFragment.getView().findViewById(R.id.main_toolbar_title).performClick();
        // The warning is expected to be the latest dialog shown; the cast fails if a dialog of
        // another kind came last.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.visibleTexts(confirm.getView()).contains("小心，切换小区会清空当前购物车"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        LocationActivity location = AppRun.follow(main, LocationActivity.class);
        RecyclerView list = AppRun.waitForItems(location, location.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 1);
        // Only one community lies near these coordinates, so the list holds exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        AppRun.clickItem(list, "金陵新村");
        AppRun.waitFor("the store of 金陵新村", location::isFinishing);

        AppRun.follow(location, MainActivity.class);
        // The old MainActivity is finishing, so the new one does not stack on top of it.
        assertTrue(main.isFinishing());
        assertEquals(3, ManagerStore.getInstance().getCurrentStore().getId());
        assertEquals("金陵社区超市", ManagerStore.getInstance().getCurrentStore().getName());
        // The community saved in preferences has its own id, 4, apart from the store's id, 3.
        assertEquals(4, SharedPreferencesHelper.getInstance().getCommunity().getId());
        assertEquals(0, ManagerCart.getInstance().getGoodsTotalCount());
        // This is checked inside a wait because the home fragment's view may not exist yet when
        // the new MainActivity opens.
        AppRun.waitFor("the home tab of 金陵新村", () -> MainActivity.homeFragment.getView() != null
                && "金陵新村".equals(((TextView) MainActivity.homeFragment.getView().findViewById(R.id.main_toolbar_title)).getText().toString()));
    }
}
