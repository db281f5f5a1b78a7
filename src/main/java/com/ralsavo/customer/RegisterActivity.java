/*
 * Runs the new-user registration screen. The user enters a phone number, a verification code, an
 * optional invite code, and toggles agreement to the service terms. Text watchers enable the
 * send-code button only for an 11-character phone entry, and the register button only for a
 * non-empty code. Sending a code starts the button's countdown, requests an SMS code and reveals
 * the voice-code option. Registering checks agreement, phone and code, then sends the account
 * details with the push id and current community id. The screen closes once a non-null response
 * comes back.
 */
package com.ralsavo.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.WebViewActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.views.SendValidationButton;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespRegistration;

/**
 * This class gather all the user information to register/create a user
 *
 */
public class RegisterActivity extends BaseActivity
{

    @Bind(R.id.editTextPhone)
    EditText editTextPhone;
    @Bind(R.id.editTextCode)
    EditText editTextCode;
    @Bind(R.id.editTextInviteCode)
    EditText editTextInviteCode;
    @Bind(R.id.layoutAgreement)
    LinearLayout layoutAgreement;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.imageViewAgreeCheck)
    ImageView imageViewAgreeCheck;
    @Bind(R.id.layoutVoiceVer)
    LinearLayout layoutVoiceVer;
    SendValidationButton btnSendValidation;

    private ManagerAccount managerAccount = ManagerAccount.getInstance();

    /**
     * Starts true, so the terms count as accepted until the user taps the agreement row.
     * onLayoutAgreement flips it, and onBtnRegister refuses to register while it is false.
     */
    private boolean isAgreeChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before anything below, because the listeners read editTextPhone,
        // layoutVoiceVer and btnRegister.
        ButterKnife.bind(this);

        btnSendValidation = (SendValidationButton) findViewById(R.id.btnSendValidation);
        btnSendValidation.setListener(new SendValidationButton.SendValidateButtonListener() {
            @Override
            public void onClickSendValidateButton() {
                String phone = editTextPhone.getText().toString().trim();
                // checkPhoneNumber shows its own error dialog on a bad number, so this branch only
                // needs to handle the valid case.
                if ( checkPhoneNumber(phone) ) {
                    // The countdown starts before the reply arrives. The two failure callbacks
                    // stop it so the user can ask again at once, but a successful reply leaves it
                    // running.
                    btnSendValidation.startTickWork();
                    getJRAPI().getRegisterVerificationCode(phone, new JsonRequest.OnResponseListener<RespDummy>() {
                        @Override
                        public void onParseSucceed(RespDummy receive) {

                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            if ( header != null ) {
                                ViewUtils.showToast(header.msg);
                            }
                            btnSendValidation.stopTickWork();
                        }

                        @Override
                        public void onResponseError(String message) {
                            ViewUtils.showToast(message);
                            btnSendValidation.stopTickWork();
                        }
                    });
                    // The voice-code option is shown as soon as the request is sent, whatever its
                    // outcome.
                    layoutVoiceVer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTick() {

            }
        });

        editTextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken from the raw, untrimmed text. "13800000000" has 11
                // characters and enables sending, while 10 characters, or 10 digits plus a
                // trailing space, disables it.
                if ( s.length() == 11 ) {
                    btnSendValidation.setTextColor(getResources().getColor(R.color.whole_primary_green));
                    btnSendValidation.setBackgroundResource(R.mipmap.button_green_border_transparent);
                    btnSendValidation.setEnabled(true);
                } else {
                    btnSendValidation.setTextColor(getResources().getColor(R.color.text_view_grey));
                    btnSendValidation.setBackgroundResource(R.mipmap.button_grey_border_transparent);
                    btnSendValidation.setEnabled(false);
                }
            }
        });

        editTextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables registration, even spaces. For example "  " enables
                // the button, but onBtnRegister trims it to "" and checkVCodeNotNull then rejects
                // it.
                if ( s.length() > 0 ) {
                    btnRegister.setEnabled(true);
                    btnRegister.setBackgroundResource(R.mipmap.button_green);
                } else {
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundResource(R.mipmap.button_grey);
                    btnRegister.setTextColor(getResources().getColor(R.color.whole_white));
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_register;
    }

    /**
     * Only the length is checked, so any 11 characters pass. While the activity is finishing, this
     * returns false without a dialog, which also stops the caller.
     */
    private boolean checkPhoneNumber(String phone) {
        boolean isGood = false;
        if ( !isFinishing() ) {
            if ( phone == null || phone.length() != 11) {
                isGood = false;
                ViewUtils.showMsgDialog(this, "手机号格式错误");
            } else {
                isGood = true;
            }
        }
        return isGood;
    }

    /**
     * Same pattern as checkPhoneNumber. It returns false silently while finishing, otherwise it
     * shows a dialog for a null or empty code.
     */
    private boolean checkVCodeNotNull(String vcode) {
        boolean isGood = false;
        if ( !isFinishing() ) {
            if ( vcode == null || vcode.equals("")) {
                isGood = false;
                ViewUtils.showMsgDialog(this, "验证码不能为空");
            } else {
                isGood = true;
            }
        }
        return isGood;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick(R.id.textViewAgreement)
    public void onTextViewAgreement() {
        WebViewActivity.start(this, "用户服务协议", UrlBuilder.URL_USER_AGREEMENT);
    }

    /**
     * Each tap flips isAgreeChecked and swaps the check image to match, so the picture and the
     * flag stay in step.
     */
    @OnClick(R.id.layoutAgreement)
    public void onLayoutAgreement() {
        if ( isAgreeChecked ) {
            imageViewAgreeCheck.setImageResource(R.drawable.login_btndisagree);
            isAgreeChecked = false;
        } else {
            imageViewAgreeCheck.setImageResource(R.drawable.login_btnagree);
            isAgreeChecked = true;
        }
    }


    @OnClick(R.id.btnRegister)
    public void onBtnRegister() {
        // The agreement check comes first, so with the terms unchecked the fields are not
        // validated at all.
        if ( !isAgreeChecked ) {
            ViewUtils.showMsgDialog(this, "请同意用户服务协议");
        } else {
            final String phone = editTextPhone.getText().toString().trim();
            final String vcode = editTextCode.getText().toString().trim();
            final String invitecode = editTextInviteCode.getText().toString().trim();
            // With && short-circuiting, an invalid phone shows only the phone dialog and the code
            // is never checked.
            if ( checkPhoneNumber(phone) && checkVCodeNotNull(vcode) ) {

                // The loading dialog is dismissed in all three callbacks, so each outcome clears
                // it.
                final Dialog dialog = ViewUtils.showLoadingDialog(this, "正在注册");

                // The push id and the id of the location manager's current community go along with
                // the typed values. The invite code is sent trimmed and may be empty.
                getJRAPI().registerUser(phone, vcode, invitecode, ManagerAccount.getInstance().getPushId(),
                                        ManagerLocation.getInstance().getCurrentCommunity().getId(),
                                        new JsonRequest.OnResponseListener<RespRegistration>() {
                     @Override
                     public void onParseSucceed(RespRegistration response) {
                         dialog.dismiss();
                         // A reply that parses to null counts as a failed verification. The screen
                         // only closes on a non-null response.
                         if ( response == null ) {
                             ViewUtils.showMsgDialog(RegisterActivity.this, "验证失败");
                         } else {
                             ViewUtils.showToast("新用户注册成功！");
                             finish();
                         }
                     }

                     @Override
                     public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                         dialog.dismiss();
                         if ( header != null ) {
                             ViewUtils.showMsgDialog(RegisterActivity.this, header.msg);
                         }
                     }

                     @Override
                     public void onResponseError(String message) {
                         dialog.dismiss();
                         ViewUtils.showMsgDialog(RegisterActivity.this, message);
                     }
                });
            }
        }

    }

    /**
     * Asks for a voice code instead of an SMS code. Unlike the SMS path, it calls
     * JRAPIImpl.getInstance() directly and starts no countdown.
     */
    @OnClick(R.id.textViewSendVoiceVeri)
    public void onSendVoiceVeri() {
        String phone = editTextPhone.getText().toString().trim();
        if ( checkPhoneNumber(phone) ) {
            // A long toast is shown right away, since nothing is reported on success.
            ViewUtils.showToast("正在请求语音验证码, 请稍等",Toast.LENGTH_LONG);
            JRAPIImpl.getInstance().getRegisterVoiceVerificationCode(phone, new JsonRequest.OnResponseListener<RespDummy>() {
                @Override
                public void onParseSucceed(RespDummy receive) {

                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if ( header != null ) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String message) {
                    ViewUtils.showToast(message);
                }
            });
        }

    }

}
