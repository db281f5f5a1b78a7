/*
 * Form for submitting a suggestion, and the entry point to the list of past suggestions. The
 * submit button reads the text field and rejects empty input with a toast. Otherwise it
 * URL-encodes the text and sends it through JRAPIImpl while a loading dialog is shown. On success
 * it shows a toast and closes the screen. An options menu item opens MySuggestsActivity.
 */
package com.ralsavo.customer.feature.suggest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.utils.HttpUtil;

public class SuggestActivity extends BaseActivity {

    private EditText editTextFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTextFeedback = (EditText) findViewById(R.id.editTextFeedback);
        findViewById(R.id.btnSubmit).setOnClickListener(new SafeOnClickListener(SuggestActivity.this) {
            @Override
            public void onSafeClick(View v) {
                String feedback = editTextFeedback.getText().toString();
                // Empty text triggers the input error toast and no request is sent.
                if (feedback != null && !feedback.isEmpty()) {
                    final Dialog dialog = ViewUtils.showLoadingDialog(SuggestActivity.this);
                    // The text is URL-encoded before it is handed to the request.
                    JRAPIImpl.getInstance().suggest(HttpUtil.URLEncode(feedback), new JsonRequest.OnResponseListener<RespDummy[]>() {
                        @Override
                        public void onParseSucceed(RespDummy[] receive) {
                            dialog.cancel();
                            ViewUtils.showToast("添加建议成功");
                            // Closing the activity after success returns the user to the previous
                            // screen. On error the form stays open with the text intact.
                            finish();
                        }

                        @Override
                        public void onResponseError(String message) {
                            dialog.cancel();
                            ViewUtils.showToast(message);
                        }

                        // Parse failure closes the dialog and shows the header message if there is
                        // one. The activity stays open.
                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            dialog.cancel();
                            if (header != null)
                                ViewUtils.showToast(header.msg);
                        }
                    });
                } else {
                    ViewUtils.showToast(R.string.edittext_input_error);
                }
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_suggest;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with a title only and no id, so its own click listener handles it
        // rather than onOptionsItemSelected.
        menu.add("我的建议")
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Intent intent = new Intent(SuggestActivity.this, MySuggestsActivity.class);
                        startActivity(intent);
                        return true;
                    }
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The base class still handles the selection, but the method always returns false, whatever
     * super returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return false;
    }


}
