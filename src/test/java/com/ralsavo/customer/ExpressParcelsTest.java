/*
 * Walks Home's express tile through the express screens against a per-test stub server. The steps
 * are the waiting-parcel count, a delivery request for tomorrow at 10:00, the introduction with
 * the store contact and its chat, and the history after the server changes the parcel's state.
 * Dialog choices go through pick, which selects list-dialog items by their text, and screen
 * changes are checked with AppRun.follow on the activity that started them.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.abandoned.expressagency.ExpressIntroductionActivity;
import com.ralsavo.customer.feature.express.ExpressActivity;
import com.ralsavo.customer.feature.express.ExpressHistoryActivity;
import com.ralsavo.customer.feature.express.ExpressSubmitedActivity;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** J19: Home's express tile, the waiting parcels, a delivery request, the introduction and the history. */
@RunWith(RobolectricTestRunner.class)
public class ExpressParcelsTest {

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
    public void expressTileShowsParcelsAndRequestsDelivery() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        // The tile view can be absent until the home fragment has built its layout, so its
        // presence is awaited before the click.
        AppRun.waitFor("the express tile", () -> MainActivity.homeFragment.getView().findViewById(R.id.home_category_express_layout) != null);
        MainActivity.homeFragment.getView().findViewById(R.id.home_category_express_layout).performClick();
        ExpressActivity express = AppRun.follow(main, ExpressActivity.class);

        TextView count = (TextView) express.findViewById(R.id.express_count_textview);
        // The count is compared as text, and the screen counts as loaded once it reads two waiting
        // parcels.
        AppRun.waitFor("the waiting parcels", () -> "2".equals(count.getText().toString()));
        assertTrue(AppRun.visibleTexts(express.getWindow().getDecorView()).contains("您有快递待接收"));

        // Tomorrow at 10:00.
        express.findViewById(R.id.express_delivery_date_layout).performClick();
        pick("明天");
        express.findViewById(R.id.express_delivery_time_layout).performClick();
        pick("10:00");
        express.findViewById(R.id.express_submit).performClick();
        // The submitted screen is not started synchronously by the submit click, so the next
        // started activity is polled first.
        AppRun.waitFor("the submitted screen", () -> shadowOf(express).peekNextStartedActivity() != null);
        AppRun.follow(express, ExpressSubmitedActivity.class);

        // The introduction shows the store's contact and leads to the chat with the store.
        shadowOf(express).clickMenuItem(R.id.express_introduction);
        // clickMenuItem invokes the options item directly without opening the menu.
        ExpressIntroductionActivity intro = AppRun.follow(express, ExpressIntroductionActivity.class);
        List<String> texts = AppRun.visibleTexts(intro.getWindow().getDecorView());
        // The whole visible text list is the failure message, so a missing contact prints
        // everything the screen showed.
        assertTrue(texts.toString(), texts.contains("李店长") && texts.contains("021-50000001") && texts.contains("浦东新区张杨路1200弄3号"));
        intro.findViewById(R.id.express_intro_call).performClick();
        AppRun.follow(intro, DDP2PMessageActivity.class);

        // The store brings the parcel at the requested time; the history shows it.
        server.setExpressState("SF1234567890", 0);
        // The parcel's state is changed on the server before the history opens, so the history's
        // first load already sees it.
        shadowOf(express).clickMenuItem(R.id.express_history);
        ExpressHistoryActivity history = AppRun.follow(express, ExpressHistoryActivity.class);
        AppRun.waitForItems(history, history.getWindow().getDecorView(), R.id.express_history_recycler_view, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Rebuilds the slot the app should list: tomorrow from the local calendar, formatted
        // yyyy-MM-dd with zero-padded month and day, followed by the 10:00 picked above.
        String requested = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:00";
        assertTrue(AppRun.visibleTexts(history.getWindow().getDecorView()).contains(requested));
    }

    /** Picks the item with the text in the list dialog on screen. */
    static void pick(String text) {
        // The latest dialog is assumed to be a MaterialDialog list opened by the previous click,
        // and any other dialog type fails on the cast.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf compares each adapter item through its text form, so items need not
            // be plain strings.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A fresh row view is built for the click with no recycled view, and the index
                // serves as both position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The 50 ms advance lets the dialog's selection handling run before the caller's
                // next click.
                AppRun.advance(50);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }
}
