/*
 * Checks the Me tab's coupon list after login. Four coupons come from the stub server, and the
 * stamp view in each row tells a plainly usable coupon from the others. The row helper scrolls the
 * RecyclerView and measures and lays it out by hand, so the rows near each position become
 * children it can search by text. The last step opens the redeem page and checks that the web view
 * loaded its URL with a non-empty token.
 */
package com.ralsavo.customer.feature.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: Me → 优惠券 lists the user's coupons from the backend with their state; 兑换 opens the redeem page. */
@RunWith(RobolectricTestRunner.class)
public class CouponListTest {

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
    public void meCouponsListsCouponsByStateAndOpensRedeemPage() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.waitFor("the me tab", () -> MainActivity.meFragment != null && MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.me_coupon_layout).performClick();
        ActivityCouponList coupons = AppRun.follow(main, ActivityCouponList.class);

        // Waits for four items, one for each coupon checked below, before any row is read.
        RecyclerView list = AppRun.waitForItems(coupons, coupons.getWindow().getDecorView(), R.id.autoLoadPullToRefreshRecyclerView, 4);
        // The empty-list text must not show once coupons have loaded.
        assertFalse(AppRun.visibleTexts(coupons.getWindow().getDecorView()).contains("暂无优惠券"));
        // A usable coupon has no stamp; one close to expiry, a used one and an expired one are stamped.
        assertEquals(View.INVISIBLE, stamp(row(list, "满39减5元")));
        View discount = row(list, "阳光花园店9折券");
        assertEquals(View.VISIBLE, stamp(discount));
        // A discount coupon splits its rate into number and unit, and also shows its cap and the
        // store it is bound to.
        assertTrue(AppRun.visibleTexts(discount).containsAll(java.util.Arrays.asList("9", "折", "最高抵扣10.0元", "阳光花园")));
        assertEquals(View.VISIBLE, stamp(row(list, "满20减3元")));
        assertEquals(View.VISIBLE, stamp(row(list, "满50减8元")));

        coupons.findViewById(R.id.layoutExchangeCoupon).performClick();
        WebViewActivity web = AppRun.follow(coupons, WebViewActivity.class);
        String url = shadowOf(web.getWebView()).getLastLoadedUrl();
        // The message argument prints the URL if the check fails.
        assertTrue(url, url.startsWith(UrlBuilder.URL_REDEEM_COUPON + "?zjtoken="));
        // Being longer than the prefix means the value after zjtoken= is not empty.
        assertTrue(url, url.length() > (UrlBuilder.URL_REDEEM_COUPON + "?zjtoken=").length());
    }

    /** The coupon's row, scrolling the list to it. */
    private static View row(RecyclerView list, String name) {
        // Scrolling to each position in turn, then measuring and laying out, binds the rows around
        // that position as children, so a coupon far down the list is still reached. A 480 by 2000
        // pixel frame fits several rows in each pass.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (AppRun.visibleTexts(row).contains(name)) {
                    return row;
                }
            }
        }
        // Reached only when no position showed the name, so a missing coupon fails with its name
        // in the message.
        throw new AssertionError("no coupon row shows " + name);
    }

    private static int stamp(View row) {
        // Returns the stamp's visibility constant, which callers compare with VISIBLE or
        // INVISIBLE.
        return row.findViewById(R.id.coupon_used_textview).getVisibility();
    }
}
