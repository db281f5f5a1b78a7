package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralsavo.customer.feature.web.WebViewTestActivity;
import com.ralsavo.customer.models.manager.ManagerDebugHost;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J30: the developer tools are hidden in this (release) build; ManagerDebugHost loads env.json
 * from its fixed host (reached through the JDK's proxy setting, pointed at a second backend) and
 * its host switch sends the app's requests to the listed host; the WebView tester opens the typed
 * address and opens it again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    private ShopServer server;
    private ShopServer other;

    @Before
    public void start() {
        server = AppRun.startServer();
        other = ShopServer.start(0);
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        other.stop();
    }

    @Test
    public void hostSwitchAndWebViewTester() {
        AppRun.openMain();
        assertEquals(View.GONE, MainActivity.homeFragment.getView().findViewById(R.id.host_switcher_spinner).getVisibility());

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(other.port()));
        ManagerDebugHost.initialize();
        AppRun.waitFor("env.json", () -> ManagerDebugHost.getInstance() != null);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        ManagerDebugHost hosts = ManagerDebugHost.getInstance();
        assertEquals("local", hosts.getRespDebugHost().getList().get(0).getEnv());
        assertTrue(hosts.setCurrentHostByPos(0));
        assertEquals(0, hosts.getCurrentHostPos());

        // The switched host now answers the app: the login's text code comes from it.
        MainActivity main = AppRun.login(other, AppRun.PHONE);
        assertNull(server.lastCode(AppRun.PHONE));
        main.findViewById(R.id.layoutMe).performClick();
        AppRun.waitFor("the Me tab", () -> MainActivity.meFragment.isVisible());
        assertEquals(View.GONE, MainActivity.meFragment.getView().findViewById(R.id.layoutWebViewTest).getVisibility());

        // The WebView tester, started as the hidden Me entry does.
        String page = other.baseUrl().substring("http://".length()) + "page/test";
        ActivityController<WebViewTestActivity> tester = Robolectric.buildActivity(WebViewTestActivity.class, testerIntent()).setup();
        ((EditText) tester.get().findViewById(R.id.editTextUrl)).setText(page);
        tester.get().findViewById(R.id.btnGoto).performClick();
        assertEquals("http://" + page, shadowOf(tester.get().getWebView()).getLastLoadedUrl());
        tester.pause().stop().destroy();

        WebViewTestActivity again = AppRun.launch(WebViewTestActivity.class, testerIntent());
        assertEquals("http://" + page, shadowOf(again.getWebView()).getLastLoadedUrl());
    }

    private static Intent testerIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewTestActivity.class);
        intent.putExtra("webview_title", "网页测试");
        intent.putExtra("webview_url", "");
        return intent;
    }
}
