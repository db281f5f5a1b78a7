/*
 * Follows the login from the Me tab against a per-test stub server and checks the ways success is
 * reported. Those are the account manager's token and user, the USER_LOGIN broadcast,
 * LOGIN_SUCCESS_EVENT on EventBus, the IM login and the Me tab's contents. The test registers
 * itself on the default EventBus before each run and unregisters after it, and onEvent collects
 * each posted Event into the events list.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.ralsavo.customer.configs.IntentAction;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** J5: from the Me tab to LoginActivity, a refused blank code, the agreement page, then the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private ShopServer server;
    private final List<Event> events = new ArrayList<>();

    @Before
    public void start() {
        server = AppRun.startServer();
        // Registration must come before the login so the success event is caught, and
        // unregistering in stop keeps the bus from holding this test object.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * The de.greenrobot EventBus finds subscriber methods by the name onEvent and their parameter
     * type, so this method must keep its name and stay public.
     */
    public void onEvent(Event event) {
        events.add(event);
    }

    @Test
    public void meTabLogsInWithTextCode() {
        MainActivity main = AppRun.openMain();
        // While logged out, the Me click opens LoginActivity instead of the Me tab.
        main.findViewById(R.id.layoutMe).performClick();
        LoginActivity login = AppRun.follow(main, LoginActivity.class);

        // A code of blanks enables the button, but the screen's own check refuses it.
        ((TextView) login.findViewById(R.id.login_phone_number_edittext)).setText(AppRun.PHONE);
        ((TextView) login.findViewById(R.id.login_veri_code_edittext)).setText("   ");
        login.findViewById(R.id.login_login_button).performClick();
        // The 100 ms advance lets the refusal dialog show before its texts are read.
        AppRun.advance(100);
        assertTrue(AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码不能为空"));
        ShadowDialog.getLatestDialog().dismiss();
        // No token after the refusal shows the blank code did not log in.
        assertNull(ManagerAccount.getInstance().getToken());

        login.findViewById(R.id.textViewAgreement).performClick();
        WebViewActivity agreement = AppRun.follow(login, WebViewActivity.class);
        assertEquals(UrlBuilder.URL_USER_AGREEMENT, shadowOf(agreement.getWebView()).getLastLoadedUrl());

        login.findViewById(R.id.login_send_code_button).performClick();
        // The stub server records the code it sends for the phone, and the test waits for it and
        // types it back.
        AppRun.waitFor("the text code", () -> server.lastCode(AppRun.PHONE) != null);
        ((TextView) login.findViewById(R.id.login_veri_code_edittext)).setText(server.lastCode(AppRun.PHONE));
        login.findViewById(R.id.login_login_button).performClick();
        // LoginActivity finishing marks the login's end, and the MainActivity it started is
        // followed.
        AppRun.waitFor("the login", login::isFinishing);
        MainActivity again = AppRun.follow(login, MainActivity.class);

        ManagerAccount account = ManagerAccount.getInstance();
        assertTrue(account.hasLoggedIn());
        // The token must be 32 characters long.
        assertEquals(32, account.getToken().length());
        assertEquals(AppRun.PHONE, account.getUser().getPhone());
        assertEquals("王小明", account.getUser().getName());
        boolean broadcast = false;
        // Each broadcast sent so far is scanned, and the OR keeps the flag true once any
        // USER_LOGIN action appears.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            broadcast |= IntentAction.USER_LOGIN.equals(intent.getAction());
        }
        assertTrue(broadcast);
        assertTrue(events.contains(Event.LOGIN_SUCCESS_EVENT));
        AppRun.waitFor("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);

        again.findViewById(R.id.layoutMe).performClick();
        // Once logged in, the Me click starts no activity, because Me is shown inside
        // MainActivity.
        assertNull(shadowOf(again).getNextStartedActivity());
        AppRun.waitFor("Me with the user", () -> MainActivity.meFragment.isVisible()
                && AppRun.visibleTexts(MainActivity.meFragment.getView()).contains("王小明"));
        // The phone shows masked, with its middle four digits replaced by stars.
        assertTrue(AppRun.visibleTexts(MainActivity.meFragment.getView()).contains("138****8000"));
    }
}
