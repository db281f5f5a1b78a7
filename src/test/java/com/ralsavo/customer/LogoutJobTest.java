/*
 * Drives one logout journey under Robolectric against a ShopServer that is started before the test
 * and stopped after it. The user logs in, adds one supermarket item and then taps logout on the Me
 * tab. The checks then confirm that the push registration, the IM login, the account fields and
 * the cart are all cleared, that the home tab shows, and that the Me tab asks for a login again.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.stub.server.ShopServer;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: a logged-in user with a filled cart logs out from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    /**
     * Backend the app talks to; start assigns a new one and stop shuts it, so the test method gets
     * its own server.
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
    public void logoutFromMeClearsAccountCartPushAndIm() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // The IM login finishes asynchronously after the account login, so the test waits for it;
        // otherwise the later not-LOGINED check could pass without the logout having done
        // anything.
        AppRun.waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);
        // A registration ID present before logout is what makes the later assertNull on it
        // meaningful.
        assertNotNull(MiPushClient.getRegId(RuntimeEnvironment.getApplication()));

        main.findViewById(R.id.layoutSuperMarket).performClick();
        // Waits until the goods list shows at least one item, since the first row is touched on
        // the next line.
        RecyclerView goods = AppRun.waitForItems(main, MainActivity.supermarketFragment.getView(), R.id.supermarket_goods_recycler_view, 1);
        goods.getChildAt(0).findViewById(R.id.supermarket_goods_count_plus).performClick();
        // One plus tap on one product gives a cart total of 1, which logout must bring back to 0.
        assertEquals(1, ManagerCart.getInstance().getGoodsTotalCount());

        main.findViewById(R.id.layoutMe).performClick();
        // The logout view belongs to the Me fragment, so the test waits until that fragment is
        // visible and shows the logged-in user's name.
        AppRun.waitFor("Me with the user", () -> MainActivity.meFragment.isVisible()
                && AppRun.visibleTexts(MainActivity.meFragment.getView()).contains("王小明"));
        MainActivity.meFragment.getView().findViewById(R.id.me_logout_textview).performClick();
        // Gives queued logout work time to run before the assertions read state.
        AppRun.advance(100);

        assertNull(MiPushClient.getRegId(RuntimeEnvironment.getApplication()));
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertFalse(ManagerAccount.getInstance().hasLoggedIn());
        assertNull(ManagerAccount.getInstance().getToken());
        // getUser() still returns an object after logout; only its phone is emptied.
        assertNull(ManagerAccount.getInstance().getUser().getPhone());
        assertEquals(0, ManagerCart.getInstance().getGoodsTotalCount());
        assertTrue(MainActivity.homeFragment.isVisible());
        assertFalse(MainActivity.meFragment.isVisible());
        // Logged out, the Me tab asks for a login again.
        main.findViewById(R.id.layoutMe).performClick();
        // Tapping Me while logged out is expected to start LoginActivity.
        AppRun.follow(main, LoginActivity.class);
    }
}
