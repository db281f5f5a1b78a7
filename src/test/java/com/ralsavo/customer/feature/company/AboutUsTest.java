/*
 * Checks the about-us screen opened from the Me tab after login. It reads the version text, then
 * taps two rows that copy a contact to the system clipboard and show a toast, and a phone row that
 * starts a dial intent. Each tap goes through click, which advances before the next step. The
 * clipboard helper reads back the text of the first item of the primary clip.
 */
package com.ralsavo.customer.feature.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralsavo.customer.AppRun;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J29: Me → about us: the app version; mail and WeChat are copied, the phone opens the dialer. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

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
    public void versionAndContactActions() {
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        // The null check comes first because the fragment may not exist yet when the tab is
        // tapped.
        AppRun.waitFor("the me tab", () -> MainActivity.meFragment != null && MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.me_aboutus_layout).performClick();
        AboutUsActivity about = AppRun.follow(main, AboutUsActivity.class);
        assertEquals("V2.10.1", ((TextView) about.findViewById(R.id.about_appname_version_textview)).getText().toString());

        click(about, R.id.abs_rl_mail);
        assertEquals("feedback@shop.example", clipboard());
        // Only the mail tap's toast is checked; the WeChat copy is checked through the clipboard
        // alone.
        assertEquals("复制到剪切板", ShadowToast.getTextOfLatestToast());
        click(about, R.id.abs_rl_wechat);
        // The WeChat tap replaces the mail address as the primary clip.
        assertEquals("示例小店", clipboard());

        click(about, R.id.abs_rl_phone);
        // getNextStartedActivity takes the next intent off Robolectric's record of started
        // activities, which here is the one started by the phone tap.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
        // the call.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    private static void click(AboutUsActivity about, int id) {
        about.findViewById(id).performClick();
        // The advance after each tap lets work queued by the tap run before the caller asserts.
        AppRun.advance(10);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip must already have been set by an earlier tap; item 0 holds the copied text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
