/*
 * Lets the user type feedback and send it from a menu action. A blank entry shows a message dialog
 * and sends nothing. Otherwise a loading dialog stays up while the request runs. On success the
 * listener closes the dialog, shows a confirmation toast and finishes. On error it closes the
 * dialog and shows a network error toast, keeping the text for another try.
 */
package com.ralsavo.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralsavo.common.network.response.DummyResponse;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.utils.Utils;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.feedback_text_input)
    EditText mFeedbackEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.feedback_send) {
            String feedback = mFeedbackEditText.getText().toString();
            // Because of trim, whitespace-only input also counts as empty; for example "   " trims
            // to "".
            if (feedback == null || feedback.trim().equals("")) {
                // editText内容为空
                Utils.showMsgDialog(this, "你还没填写内容哦！");
            } else {
                // The loading dialog stays up until the response or error listener cancels it.
                final Dialog dialog = Utils.showLoadingDialog(this);
                // Sends the text as typed, untrimmed. The same dialog reference is captured by
                // both listeners.
                AccountManager.getInstance().sendFeedback(feedback, new Response.Listener<DummyResponse[]>() {
                    @Override
                    public void onResponse(DummyResponse[] dummyResponse) {
                        Utils.cancelLoadingDialog(dialog);
                        Toast.makeText(FeedbackActivity.this, "反馈意见已发送", Toast.LENGTH_LONG).show();
                        // The screen finishes only on success, so after an error it stays open
                        // with the entered text.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Utils.cancelLoadingDialog(dialog);
                        Utils.showToast(R.string.network_communication_error);
                    }
                });
            }
        } else {
            // Every other item, such as home, is left to the superclass.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
