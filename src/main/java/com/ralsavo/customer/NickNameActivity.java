/*
 * Lets the user change their nickname. init prefills the edit box with the current name and
 * recolors the button as the text becomes blank or not, and confirmModify validates the trimmed
 * text before sending it to AccountManager. The locally held name is updated and the screen closed
 * only after the server request succeeds.
 */
package com.ralsavo.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.ralsavo.common.network.response.DummyResponse;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.utils.Utils;

/*
 * 更新昵称的界面
 */
public class NickNameActivity extends BaseActivity {
    @Bind(R.id.nick_name_edittext) EditText mNickNameEditTextView;
    @Bind(R.id.nick_name_modify_button) Button mModifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // 设置昵称
        String name = AccountManager.getInstance().getUser().getName();
        if (name != null && !name.isEmpty()) {
            mNickNameEditTextView.setText(name);
        }

        // Added after setText, so the prefilled name does not trigger it, and the button keeps its
        // layout style until the first edit.
        mNickNameEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is green when the trimmed text has any character and grey when it is
                // empty or only spaces; the text color is white either way.
                if (!mNickNameEditTextView.getText().toString().trim().equals("")) {
                    mModifyButton.setBackgroundResource(R.mipmap.button_green);
                    mModifyButton.setTextColor(getResources().getColor(R.color.whole_white));
                } else {
                    mModifyButton.setBackgroundResource(R.mipmap.button_grey);
                    mModifyButton.setTextColor(getResources().getColor(R.color.whole_white));
                }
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
        // checkValidation has already shown a toast for any failure, so nothing else is done here
        // when the result is not "OK".
        if (checkValidation().equals("OK")) {
            final String name = mNickNameEditTextView.getText().toString().trim();
            final Dialog dialog = Utils.showLoadingDialog(NickNameActivity.this);
            // Saving the name locally, the toast, finishing and closing the dialog all run only
            // inside the success listener.
            AccountManager.getInstance().updateUserNickName(name, new Response.Listener<DummyResponse>() {
                @Override
                public void onResponse(final DummyResponse response) {
                    AccountManager.getInstance().setUserNickName(name);
                    Toast.makeText(NickNameActivity.this, "昵称更新成功", Toast.LENGTH_LONG).show();
                    finish();
                    Utils.cancelLoadingDialog(dialog);
                }
            });
        }
    }

    private String checkValidation() {
        String name = mNickNameEditTextView.getText().toString().trim();

        String errmsg = "OK";
        // The bounds apply to the trimmed length in Java chars, and 2 to 7 pass. For example, "ab"
        // is accepted, while an 8-character name gets the too-long message.
        if (name.length() > 7)
            errmsg = "昵称不能超过7个字";
        else if (name.length() < 2)
            errmsg = "昵称不能少于2个字";

        if (!errmsg.equals("OK"))
            Toast.makeText(this, errmsg, Toast.LENGTH_LONG).show();
        return errmsg;
    }
}
