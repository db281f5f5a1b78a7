/*
 * Lets the user request a voice verification code for an order, type it in and submit it, then
 * finishes with a result code for the caller. onCreate calls initView, which colors the get-code
 * button and hides the incoming-call notice and the error text once any text is typed. Tapping the
 * get-code button shows the notice, starts the button's countdown and asks the server to place the
 * call. Tapping the verify button checks the input and sends the code, finishing with 101 on
 * success. Going back finishes with 102.
 */
package com.ralsavo.customer.feature.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.networkresponse.ModelResponseProcesser;
import com.ralsavo.customer.views.SendValidationButton;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.utils.SimpleTextWatcher;
import com.dorrivio.common.utils.Utils;

/**
 * <p>
 * 订单语音验证：请求语音验证码，
 * 输入后提交验证
 */

public class VoiceVerifyActivity extends BaseActivity{

    @Bind(R.id.voice_verify_code_edittext)EditText mVoiceCodeEdit;
    @Bind(R.id.voice_verify_button)Button mSendVCode;
    @Bind(R.id.voice_verify_notice_incoming_text)LinearLayout mNoticeIncomingTextView;
    @Bind(R.id.voice_verify_getvcode_button)SendValidationButton mGetVCodeButton;
    @Bind(R.id.voice_verify_error_text)TextView mVerifyErrorText;
    @Bind(R.id.textViewFreeLine)TextView textViewFreeLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the bound view fields, so it has to run after super.onCreate.
        initView();
    }

    private void initView() {
        mGetVCodeButton.setTextColor(getResources().getColor(R.color.green_32b77d));
        mVoiceCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty field hides the messages; clearing the field leaves them as
                // they are.
                if(s.length()>0){
                    mNoticeIncomingTextView.setVisibility(View.INVISIBLE);
                    mVerifyErrorText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_voice_verify;
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        // 102: verification not completed
        this.setResult(102);
        this.finish();
    }

    @OnClick(R.id.voice_verify_button)
    void onClickSendVCode(){
        // Input that Utils.isStringValid rejects is stopped here with an error message, and no
        // request is sent.
        if(!Utils.isStringValid(mVoiceCodeEdit.getText().toString())){
            mVerifyErrorText.setVisibility(View.VISIBLE);
            mVerifyErrorText.setText("验证码不能为空");
            return;
        }
        getJRAPI().sendOrderVoiceCode(mVoiceCodeEdit.getText().toString(),
                new ModelResponseProcesser<RespDummy>(this, "正在验证，请稍后...") {
                    @Override
                    public void onSucceed(RespDummy receive) {
                        // 101: verification succeeded
                        VoiceVerifyActivity.this.setResult(101);
                        VoiceVerifyActivity.this.finish();
                    }
                });
    }

    @OnClick(R.id.voice_verify_getvcode_button)
    void  onClickGetVoiceCode(){
        mVerifyErrorText.setVisibility(View.INVISIBLE);
        mNoticeIncomingTextView.setVisibility(View.VISIBLE);
        // The notice and the countdown start before the server answers, so they show even if the
        // request later fails. Only onResponseError puts up a dialog.
        mGetVCodeButton.startTickWork();
        getJRAPI().getOrderVoiceVertificationCode(new JsonRequest.OnResponseListener<RespDummy>() {
            @Override
            public void onParseSucceed(RespDummy receive) {

            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader respHeader) {

            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showDialogAutoClose(VoiceVerifyActivity.this,R.mipmap.voice_verify_send_failed,
                        "发送请求失败");
            }
        });
    }

    @OnClick(R.id.textViewFreeLine)
    void onClickTextViewFreeLine(){
        // ACTION_DIAL opens the dialer with this fixed number filled in rather than placing the
        // call, so no call permission is needed. NEW_TASK launches the dialer in its own task.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:02100000000"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
