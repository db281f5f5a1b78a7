/*
 * Collects a feedback message and a feedback type and posts them to the server. The submit button
 * starts disabled, and the text watcher enables it whenever the field holds any text. The six
 * radio handlers form a single selection: each clears all buttons, highlights the tapped one and
 * stores its type in feedbackType. onBtnSubmit checks for a trimmed, non-empty message and a
 * chosen type, shows a loading dialog and posts both. The dialog closes on every outcome, and the
 * activity finishes only on success.
 */
package com.ralsavo.customer.feature.store;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRPostFeedback;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.editTextFeedback)
    EditText editTextFeedback;

    @Bind(R.id.radioBtnQuality)
    RadioButton radioBtnQuality;

    @Bind(R.id.radioBtnSoftware)
    RadioButton radioBtnSoftware;

    @Bind(R.id.radioBtnDelivery)
    RadioButton radioBtnDelivery;

    @Bind(R.id.radioBtnPromotion)
    RadioButton radioBtnPromotion;

    @Bind(R.id.radioBtnRefund)
    RadioButton radioBtnRefund;

    @Bind(R.id.radioBtnOther)
    RadioButton radioBtnOther;

    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Stays null until a radio button is tapped, and onBtnSubmit refuses to send while it is null.
     * Nothing resets it, so the last tapped type is the one sent.
     */
    JRPostFeedback.FeedbackType feedbackType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts disabled because the field is empty when the screen opens; the watcher below is
        // the only code that enables it.
        setBtnSubmitState(false);
        editTextFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces alone, enables submit, and onBtnSubmit then rejects
                // spaces-only text with a dialog. Deleting all text disables the button again.
                if (s.length() == 0) {
                    setBtnSubmitState(false);
                } else {
                    setBtnSubmitState(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.btnSubmit)
    void onBtnSubmit() {
        String feedbackMessage = editTextFeedback.getText().toString();
        // Trimming means a message of only spaces counts as empty: for example, "   " trims to ""
        // and is refused.
        if (feedbackMessage == null || feedbackMessage.trim().equals("")) {
            ViewUtils.showMsgDialog(this, "你还没填写内容！");
            return;
        }

        if (feedbackType == null) {
            ViewUtils.showMsgDialog(this, "你还没选择类型！");
            return;
        }

        // The dialog handle is final so every callback below can close it, and each of the three
        // callbacks cancels it first.
        final Dialog dialog = ViewUtils.showLoadingDialog(this);
        getJRAPI().postFeedback(feedbackMessage, feedbackType, new JsonRequest.OnResponseListener<RespDummy[]>() {
            @Override
            public void onParseSucceed(RespDummy[] receive) {
                ViewUtils.cancelLoadingDialog(dialog);
                Toast.makeText(FeedbackActivity.this, "反馈意见已发送", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader respHeader) {
                ViewUtils.cancelLoadingDialog(dialog);
                // respHeader may be null; then the dialog closes with no message and the user
                // stays on the form.
                if (respHeader != null) {
                    ViewUtils.showToast(respHeader.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.cancelLoadingDialog(dialog);
                ViewUtils.showToast(msg);
            }
        });
    }

    @OnClick(R.id.radioBtnQuality)
    void onRadioBtnQuality() {
        // Clearing every button before checking the tapped one keeps at most one checked and
        // highlighted.
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnQuality);
        feedbackType = JRPostFeedback.FeedbackType.QUALITY;
    }

    @OnClick(R.id.radioBtnSoftware)
    void onRadioBtnSoftware() {
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnSoftware);
        feedbackType = JRPostFeedback.FeedbackType.SOFTWARE;
    }

    @OnClick(R.id.radioBtnDelivery)
    void onRadioBtnDelivery() {
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnDelivery);
        feedbackType = JRPostFeedback.FeedbackType.DELIVERY;
    }

    @OnClick(R.id.radioBtnPromotion)
    void onRadioBtnPromotion() {
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnPromotion);
        feedbackType = JRPostFeedback.FeedbackType.PROMOTION;
    }

    @OnClick(R.id.radioBtnRefund)
    void onRadioBtnRefund() {
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnRefund);
        feedbackType = JRPostFeedback.FeedbackType.REFUND;
    }

    @OnClick(R.id.radioBtnOther)
    void onRadioBtnOther() {
        unselectAllRadioBtn();
        selectRadioBtn(radioBtnOther);
        feedbackType = JRPostFeedback.FeedbackType.OTHER;
    }

    /**
     * Resets all six buttons to unchecked with green text. selectRadioBtn then gives the chosen
     * one white text, so the color marks the selection.
     */
    public void unselectAllRadioBtn() {
        radioBtnQuality.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnQuality.setChecked(false);

        radioBtnSoftware.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnSoftware.setChecked(false);

        radioBtnDelivery.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnDelivery.setChecked(false);

        radioBtnPromotion.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnPromotion.setChecked(false);

        radioBtnRefund.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnRefund.setChecked(false);

        radioBtnOther.setTextColor(getResources().getColor(R.color.whole_primary_green));
        radioBtnOther.setChecked(false);
    }

    public void selectRadioBtn(RadioButton btn) {
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setChecked(true);
    }

    /**
     * Only toggles the enabled state. A disabled button ignores taps, so onBtnSubmit is not
     * reached while the field is empty.
     */
    public void setBtnSubmitState(boolean isEnable) {
        btnSubmit.setEnabled(isEnable);
    }
}
