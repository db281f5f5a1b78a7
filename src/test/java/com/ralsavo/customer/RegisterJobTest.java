/*
 * Registers a new phone, starting from the login screen, and then logs in with it. The test builds
 * this from the codes the server records per phone. Every server reply arrives asynchronously, so
 * each step waits with AppRun.waitFor before it reads dialogs, toasts or stored codes. The last
 * check reads the ManagerAccount singleton, which holds whoever logged in.
 */
package com.ralsavo.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.stub.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: an unregistered phone on the login screen is offered registration; registered, it logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /**
     * A number the server does not know, so asking for a login code brings up the not-registered
     * dialog.
     */
    private static final String NEW_PHONE = "13912345678";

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
    public void unregisteredPhoneRegistersThenLogsIn() {
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.layoutMe).performClick();
        // The Me tab needs a logged-in user, so for a fresh app it opens LoginActivity.
        LoginActivity login = AppRun.follow(main, LoginActivity.class);

        ((TextView) login.findViewById(R.id.login_phone_number_edittext)).setText(NEW_PHONE);
        login.findViewById(R.id.login_send_code_button).performClick();
        // The latest dialog must be a MaterialDialog and showing, so an earlier closed dialog
        // can't satisfy the wait.
        AppRun.waitFor("the not-registered dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的手机号码还未注册，请先注册", offer.getContentView().getText().toString());
        // The positive button starts RegisterActivity from the login screen.
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        RegisterActivity register = AppRun.follow(login, RegisterActivity.class);

        ((TextView) register.findViewById(R.id.editTextPhone)).setText(NEW_PHONE);
        register.findViewById(R.id.btnSendValidation).performClick();
        // server.lastCode stays null until the server has sent a code to the phone, so this wait
        // also confirms the request arrived.
        AppRun.waitFor("the register code", () -> server.lastCode(NEW_PHONE) != null);
        ((TextView) register.findViewById(R.id.editTextCode)).setText(server.lastCode(NEW_PHONE));
        register.findViewById(R.id.btnRegister).performClick();
        // RegisterActivity finishes only once registration succeeds, and this returns the flow to
        // the login screen.
        AppRun.waitFor("the registration", register::isFinishing);
        assertEquals("新用户注册成功！", ShadowToast.getTextOfLatestToast());

        // Back on the login screen, the new phone now gets a login code and logs in.
        login.findViewById(R.id.login_send_code_button).performClick();
        // The register screen's code field still holds the registration code. The wait ends when
        // the server's latest code differs from it, meaning a new login code was sent. If the same
        // code were sent twice, this would never end.
        AppRun.waitFor("the login code", () -> !server.lastCode(NEW_PHONE).equals(((TextView) register.findViewById(R.id.editTextCode)).getText().toString()));
        ((TextView) login.findViewById(R.id.login_veri_code_edittext)).setText(server.lastCode(NEW_PHONE));
        login.findViewById(R.id.login_login_button).performClick();
        AppRun.waitFor("the login", login::isFinishing);
        // A successful login finishes LoginActivity and leads on to MainActivity.
        AppRun.follow(login, MainActivity.class);
        assertTrue(ManagerAccount.getInstance().hasLoggedIn());
        assertEquals(NEW_PHONE, ManagerAccount.getInstance().getUser().getPhone());
    }
}
