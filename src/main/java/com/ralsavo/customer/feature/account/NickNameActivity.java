/*
 * Lets the user change their nickname. The field is prefilled with the current user's name, and
 * each edit recolors the modify button and marks the form modified. confirmModify checks the
 * length and sends the trimmed name to the server. On success the account manager stores the name
 * and the screen closes; on failure the server or error message is shown. The loading dialog
 * opened before the request is dismissed in every callback.
 */
package com.ralsavo.customer.feature.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class NickNameActivity extends BaseActivity {

    @Bind(R.id.nick_name_edittext)
    EditText mNickNameEditTextView;
    @Bind(R.id.nick_name_modify_button) Button mModifyButton;

    /**
     * Only the text watcher sets this, so pressing modify before any edit sends nothing.
     */
    private boolean isModified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        String userName = getCurrentUser().getName();
        if (userName != null && !userName.isEmpty()) {
            mNickNameEditTextView.setText(userName);
        }

        // Attached after the prefill, so setText on the stored name does not count as an edit.
        mNickNameEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty and gets the grey background; the text
                // color is white either way.
                if(!(mNickNameEditTextView.getText().toString().trim().equals(""))){
                    mModifyButton.setBackgroundResource(R.mipmap.button_green);
                    mModifyButton.setTextColor(getResources().getColor(R.color.whole_white));
                } else {
                    mModifyButton.setBackgroundResource(R.mipmap.button_grey);
                    mModifyButton.setTextColor(getResources().getColor(R.color.whole_white));
                }
                isModified = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nick_name;
    }

    @OnClick(R.id.nick_name_modify_button)
    void confirmModify() {
        // checkValidation shows its own toast when it rejects the name, so a rejected name just
        // returns here without a request.
        if (isModified && checkValidation().equals("OK")) {
            final String name = mNickNameEditTextView.getText().toString().trim();
            final Dialog dialog = ViewUtils.showLoadingDialog(this);
            getJRAPI().updateUserInfo(name, null, null, new JsonRequest.OnResponseListener<RespDummy>() {
                @Override
                public void onParseSucceed(RespDummy respDummy) {
                    // The trimmed name sent to the server is the one stored locally, so the two
                    // match.
                    ManagerAccount.getInstance().setUserNickName(name);
                    Toast.makeText(NickNameActivity.this, "昵称更新成功", Toast.LENGTH_LONG).show();
                    NickNameActivity.this.finish();
                    ViewUtils.cancelLoadingDialog(dialog);
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader respDummyResponseHeader) {
                    // The header may be null; then no message is shown and only the dialog closes.
                    if(respDummyResponseHeader != null) {
                        ViewUtils.showToast(respDummyResponseHeader.msg);
                    }
                    ViewUtils.cancelLoadingDialog(dialog);
                }

                @Override
                public void onResponseError(String msg) {
                    ViewUtils.showToast(msg);
                    ViewUtils.cancelLoadingDialog(dialog);
                }
            });
        }
    }

    /**
     * Returns the literal "OK" or the message it toasted. Lengths are counted after trimming, so "
     * ab  " has length 2 and passes, while one character or eight characters fail.
     */
    private String checkValidation() {
        String name = mNickNameEditTextView.getText().toString().trim();
        String msg = "OK";
        if (name.length() > 7) {
            msg = "昵称不能超过7个字";
        } else if (name.length() < 2) {
            msg = "昵称不能少于2个字";
        }
        if (!msg.equals("OK")) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        return msg;
    }
}
