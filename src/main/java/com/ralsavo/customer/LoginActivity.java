/*
 * Runs phone-number login: the user types a phone number, asks for a text or voice verification
 * code, enters that code and taps login. Text watchers keep the send-code and login buttons
 * enabled only when their inputs look usable. The two code requests share one response listener
 * that stops the countdown on failure. A successful login stores the token and user in
 * ManagerAccount, then broadcasts and posts the login, starts IM login and closes the screen. An
 * agreement checkbox, on by default, must be ticked before login is attempted.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.IntentAction;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.event.Event;
import com.ralsavo.customer.feature.im.IMManager;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.networkresponse.ModelResponseProcesser;
import com.ralsavo.customer.views.SendValidationButton;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.DialogCallback;
import com.dorrivio.common.models.User;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespLogin;
import com.dorrivio.common.utils.DDUtils;
import com.dorrivio.common.utils.SimpleTextWatcher;
import com.dorrivio.common.utils.Utils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity{
    /**
     * Intent extra key; when it is true, a successful login only finishes this screen instead of
     * also opening MainActivity.
     */
    public static final String LOGIN_INVALID_RELOGIN = "LOGIN_INVALID_RELOGIN";

    /**
     * Launches the login screen and records whether it was opened to log in again, which onSucceed
     * reads back from the intent.
     */
    public static void start(Context context, boolean loginInvalidRelogin){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LOGIN_INVALID_RELOGIN, loginInvalidRelogin);
        context.startActivity(intent);
    }

    public static void start(Context context){
        start(context, false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Bind(R.id.login_phone_number_edittext)
    EditText mPhoneNumberEditText;

    @Bind(R.id.login_veri_code_edittext)
    EditText mVeriCodeEditText;

    @Bind(R.id.login_login_button)
    Button mLoginButton;

    @Bind(R.id.login_voice_veri_code_textview)
    TextView mSendVoiceCodeTextView;

    @Bind(R.id.layoutVoiceVer)
    LinearLayout layoutVoiceVer;

    @Bind(R.id.textViewAgreement)
    TextView textViewAgreement;

    @Bind(R.id.layoutAgreement)
    LinearLayout layoutAgreement;

    @Bind(R.id.imageViewAgreeCheck)
    ImageView imageViewAgreeCheck;

    /**
     * Not bound by annotation but looked up by hand in onCreate, so it is null until onCreate has
     * run.
     */
    private SendValidationButton mSendVeriCodeButton;

    private ManagerAccount managerAccount = ManagerAccount.getInstance();
    /**
     * Starts ticked; onLayoutAgreement flips it, and onLoginBtn refuses to proceed while it is
     * false.
     */
    private boolean isAgreeChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSendVeriCodeButton = (SendValidationButton) findViewById(R.id.login_send_code_button);
        mSendVeriCodeButton.setListener(new SendValidationButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                String phoneNumber = mPhoneNumberEditText.getText().toString().trim();
                // The countdown starts only after the number passes validation. The request
                // reports back through the shared responseListener. The voice-code row is then
                // revealed so the user can fall back to a voice call.
                if (checkPhoneNumber(phoneNumber)) {
                    mSendVeriCodeButton.startTickWork();
                    JRAPIImpl.getInstance().getVerificationCode(phoneNumber, responseListener);
                    layoutVoiceVer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick() {
            }
        });

        mPhoneNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, spaces included, while clicks use the trimmed text. For
                // example, typing the eleventh digit turns the button green and enables it, and
                // deleting one digit greys it out and disables it again.
                if (s.length() == 11) {
                    mSendVeriCodeButton.setTextColor(getResources().getColor(R.color.whole_primary_green));
                    mSendVeriCodeButton.setBackgroundResource(R.mipmap.button_green_border_transparent);
                    mSendVeriCodeButton.setEnabled(true);
                } else {
                    mSendVeriCodeButton.setTextColor(getResources().getColor(R.color.text_view_grey));
                    mSendVeriCodeButton.setBackgroundResource(R.mipmap.button_grey_border_transparent);
                    mSendVeriCodeButton.setEnabled(false);
                }
            }
        });

        mVeriCodeEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables login; onLoginBtn still trims the code and checks it
                // before sending.
                if (s.length() > 0) {
                    mLoginButton.setEnabled(true);
                    mLoginButton.setBackgroundResource(R.mipmap.button_green);
                } else {
                    mLoginButton.setEnabled(false);
                    mLoginButton.setBackgroundResource(R.mipmap.button_grey);
                    mLoginButton.setTextColor(getResources().getColor(R.color.whole_white));
                }
            }
        });
    }

    @OnClick(R.id.login_voice_veri_code_textview)
    public void onSendVoiceCode() {
        // Unlike the text-code path, this neither starts the countdown nor reveals any view; it
        // only shows a waiting toast and sends the request.
        String phoneNumber = mPhoneNumberEditText.getText().toString().trim();
        if (checkPhoneNumber(phoneNumber)) {
            ViewUtils.showToast("正在请求语音验证码, 请稍等", Toast.LENGTH_LONG);
            JRAPIImpl.getInstance().getVoiceVerificationCode(phoneNumber, responseListener);
        }
    }

    @OnClick(R.id.login_login_button)
    public void onLoginBtn() {
        // The agreement is checked before any input validation, so an unticked box blocks login
        // even when both fields are filled.
        if (!isAgreeChecked) {
            ViewUtils.showMsgDialog(this, "请同意用户服务协议");
            return;
        }
        String phoneNumber = mPhoneNumberEditText.getText().toString().trim();
        String veriCode = mVeriCodeEditText.getText().toString().trim();
        // The && short-circuits, so the code is checked, and its dialog shown, only when the phone
        // number has already passed; at most one error dialog appears per tap.
        if (checkPhoneNumber(phoneNumber) && checkVCodeNotNull(veriCode)) {
            // Sends the stored push id and the current community's id along with the credentials;
            // ModelResponseProcesser receives this activity and a progress message to show while
            // the request runs.
            getJRAPI().login(phoneNumber, veriCode, ManagerAccount.getInstance().getPushId(), ManagerLocation.getInstance()
                    .getCurrentCommunity().getId(), new ModelResponseProcesser<RespLogin>(this, "正在登陆") {
                @Override
                public void onSucceed(RespLogin response) {
                    // A null response is treated as a failed verification: the user sees a dialog
                    // and the account is left unchanged.
                    if (response == null) {
                        ViewUtils.showMsgDialog(LoginActivity.this, "验证失败");
                        return;
                    }
                    // Token and user are stored first, so the broadcast, event and IM login that
                    // follow run only after the account already holds them.
                    managerAccount.setToken(response.token);
                    managerAccount.setUser(new User(response.uInfo));
                    // When relogin was requested, MainActivity is not started, and finish()
                    // returns the user to the screen beneath.
                    if (!getIntent().getBooleanExtra(LOGIN_INVALID_RELOGIN, false)) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("START_MAINACTIVITY_LOGIN", true);
                        startActivity(intent);
                    }
                    sendBroadcast(new Intent(IntentAction.USER_LOGIN));
                    EventBus.getDefault().post(Event.LOGIN_SUCCESS_EVENT);
                    IMManager.getInstance().login();
                    IMManager.getInstance().getLoginGreetingMsg();
                    finish();
                }

                @Override
                public boolean onFailed(@Nullable JsonRequest.ResponseHeader header) {
                    // 100010004: phone number not registered yet
                    if (header != null
                            && header.code == 100010004) {
                        ViewUtils.showDialogNotitle(LoginActivity.this, "您的手机号码还未注册，请先注册",
                                null, "去注册",
                                new DialogCallback() {
                                    @Override
                                    public void confirm() {
                                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                        startActivity(intent);
                                    }
                                });
                    }
                    // super.onFailed still runs after the register prompt, and its result is
                    // returned unchanged.
                    return super.onFailed(header);
                }
            });
        }
    }

    @OnClick(R.id.layoutAgreement)
    public void onLayoutAgreement() {
        // Swaps the tick image and the flag together so the picture always matches what onLoginBtn
        // checks.
        if (isAgreeChecked) {
            imageViewAgreeCheck.setImageResource(R.drawable.login_btndisagree);
            isAgreeChecked = false;
        } else {
            imageViewAgreeCheck.setImageResource(R.drawable.login_btnagree);
            isAgreeChecked = true;
        }
    }

    @OnClick(R.id.textViewAgreement)
    public void onAgreement() {
        WebViewActivity.start(this, "用户服务协议", UrlBuilder.URL_USER_AGREEMENT);
    }

    /**
     * Returns false without a dialog while the activity is finishing. Otherwise
     * DDUtils.checktPhoneNumber signals a bad number by throwing IllegalArgumentException, and its
     * message is shown to the user in a dialog.
     */
    private boolean checkPhoneNumber(String phone) {
        boolean result = false;
        if (!this.isFinishing()) {
            try {
                DDUtils.checktPhoneNumber(phone);
                result = true;
            } catch (IllegalArgumentException e) {
                ViewUtils.showMsgDialog(this, e.getMessage());
            }
        }
        return result;
    }

    /**
     * Follows the same pattern: false while finishing, and a dialog plus false when
     * Utils.isStringValid rejects the code.
     */
    private boolean checkVCodeNotNull(String vCode) {
        boolean result = false;
        if (!this.isFinishing()) {
            if (!Utils.isStringValid(vCode)) {
                ViewUtils.showMsgDialog(this, "验证码不能为空");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Shared by the text-code and voice-code requests. Success does nothing, so a countdown that
     * was started keeps running until the button's own timer ends it.
     */
    private JsonRequest.OnResponseListener<RespDummy> responseListener = new JsonRequest.OnResponseListener<RespDummy>() {
        @Override
        public void onParseSucceed(RespDummy receive) {

        }

        @Override
        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
            // Stops the countdown so the user can ask for a code again right away.
            mSendVeriCodeButton.stopTickWork();
            // This is the same not-registered code handled in the login failure callback, and it
            // leads to the same register prompt.
            if (header != null && header.code == 100010004) {
                ViewUtils.showDialogNotitle(LoginActivity.this, "您的手机号码还未注册，请先注册",
                        null, "去注册",
                        new DialogCallback() {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            } else if (header != null) {
                ViewUtils.showToast(header.msg);
            }
        }

        @Override
        public void onResponseError(String message) {
            // Shows the raw error as a toast and also a fixed network-error dialog.
            ViewUtils.showToast(message);
            mSendVeriCodeButton.stopTickWork();
            ViewUtils.showMsgDialog(LoginActivity.this, "网络连接出错，请稍后再试！");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The global response listener is turned off while this screen is in the foreground and
        // turned back on in onPause.
        JsonRequest.OnResponseListener.disableGlobalListener(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JsonRequest.OnResponseListener.disableGlobalListener(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The register menu item opens registration; any other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.register) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
