/*
 * Checks the version check in three steps against the server's settings and the update agent,
 * which reads its published version from system properties. At the latest version with nothing
 * published, the check shows a toast. With a newer version published, the agent shows an
 * AlertDialog. With a newer forced version on the server, the next start shows a MaterialDialog
 * whose button opens the download and closes MainActivity. The order of the steps matters, because
 * each one changes server settings or properties the next relies on.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.stub.server.ShopServer;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J27: with the app at the backend's latest version and nothing published to the update
 * service, Me → check version answers "no update"; with a newer version published there, it
 * shows that version and its log; once the backend has a newer, forced version, the next start shows the update dialog, whose
 * button opens the download and closes MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private ShopServer server;

    @Before
    public void start() {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        // System properties live for the whole JVM, so they are cleared here or they would carry
        // into later tests.
        System.clearProperty(UmengUpdateAgent.PROPERTY_VERSION_CODE);
        System.clearProperty(UmengUpdateAgent.PROPERTY_VERSION_NAME);
        System.clearProperty(UmengUpdateAgent.PROPERTY_LOG);
        server.stop();
    }

    @Test
    public void noUpdateThenForcedUpdate() {
        // This value equals the app's own version, so the server reports nothing newer.
        server.settings().addProperty("latest_version", "2.10.1");
        AppRun.openMain();
        MainActivity main = AppRun.login(server, AppRun.PHONE);
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.waitFor("the Me tab", () -> MainActivity.meFragment.isVisible());
        MainActivity.meFragment.getView().findViewById(R.id.me_check_version_layout).performClick();
        // The answer is a toast, so the test polls for its text.
        AppRun.waitFor("the answer", () -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no update dialog at the latest version", updateDialog());
        // Neither kind of update dialog may appear at the latest version.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // These properties publish version 2.10.2 with its log to the update agent before the
        // second check.
        System.setProperty(UmengUpdateAgent.PROPERTY_VERSION_CODE, "42");
        System.setProperty(UmengUpdateAgent.PROPERTY_VERSION_NAME, "2.10.2");
        System.setProperty(UmengUpdateAgent.PROPERTY_LOG, "修复购物车");
        MainActivity.meFragment.getView().findViewById(R.id.me_check_version_layout).performClick();
        // The agent's dialog is a platform AlertDialog; updateDialog never returns it, because
        // that method looks only at MaterialDialogs.
        AppRun.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog published = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(published.isShowing());
        assertTrue(AppRun.visibleTexts(published.getWindow().getDecorView())
                .containsAll(java.util.Arrays.asList("发现新版本 2.10.2", "修复购物车", "立即更新", "以后再说")));
        // Dismissed so it can't be confused with the forced-update dialog that follows.
        published.dismiss();

        server.settings().addProperty("latest_version", "2.11.0");
        // Together with the newer latest_version, this makes the next start demand the update.
        server.settings().addProperty("force_update", 1);
        // The forced update is checked on start, so a new splash leads to a new MainActivity.
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        AppRun.waitFor("the splash to move on", splash::isFinishing);
        MainActivity again = AppRun.follow(splash, MainActivity.class);
        AppRun.waitFor("the update dialog", () -> updateDialog() != null);
        updateDialog().getActionButton(DialogAction.POSITIVE).performClick();

        Intent download = AppRun.nextIntent(again);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download intent is a VIEW of the server's apk URL.
        assertEquals(server.baseUrl() + "download/shop-latest.apk", download.getDataString());
        // A forced update closes MainActivity once the download is opened.
        assertTrue(again.isFinishing());
    }

    /**
     * Scans every dialog shown so far and returns the first showing MaterialDialog that has a text
     * exactly equal to "发现新版本". It returns null when there is none. The agent's "发现新版本 2.10.2"
     * title is neither a MaterialDialog nor an exact match.
     */
    private static MaterialDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && AppRun.visibleTexts(d.getWindow().getDecorView()).contains("发现新版本")) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }
}
