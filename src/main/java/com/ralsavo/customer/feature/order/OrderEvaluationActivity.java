/*
 * Collects a delivery-speed rating, a service rating and free-text advice for the order whose code
 * arrives in the "order_code" intent extra, then submits them through getJRAPI().evaluateOrder.
 * onCreate wires each rating bar to a label that shows a level text from a string array, then
 * resets both bars to zero. submitEvaluation refuses to send until both ratings are non-zero. The
 * back action and a submission both broadcast the same push receive-message intent, and a
 * successful response shows a toast and finishes the activity.
 */
package com.ralsavo.customer.feature.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class OrderEvaluationActivity extends BaseActivity {
    private String mOrderCode;
    @Bind(R.id.order_evaluation_speed_level)
    TextView mSpeedLevelTextView;
    @Bind(R.id.order_evaluation_service_level)
    TextView mServiceLevelTextView;
    @Bind(R.id.order_evaluation_speed_ratingBar)
    RatingBar mSpeedRatingBar;
    @Bind(R.id.order_evaluation_service_ratingBar)
    RatingBar mServiceRatingBar;
    @Bind(R.id.order_evaluation_other_editText)
    EditText mOtherAdviceEditText;
    @Bind(R.id.order_evaluation_submit_button)
    Button mSubmitButton;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_evaluation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing this is null, and it is passed unchanged to evaluateOrder.
        mOrderCode = getIntent().getStringExtra("order_code");
        mSpeedRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated: 3.5 becomes 3, which selects array index 2.
                setSpeedLevel((int) rating);
            }
        });

        mServiceRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setServiceLevel((int) rating);
            }
        });
        // Zero is the value submitEvaluation treats as "not rated", and setSpeedLevel and
        // setServiceLevel ignore it, so the labels keep their layout text.
        mSpeedRatingBar.setRating(0);
        mServiceRatingBar.setRating(0);

    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        // The broadcast is sent after the base back handling has run.
        Intent intent = new Intent("com.ralsavo.customer.push.receive_message");
        sendBroadcast(intent);

    }

    @OnClick(R.id.order_evaluation_submit_button)
    void submitEvaluation() {
        // Speed is checked first, so when both ratings are missing only the speed prompt appears.
        if (mSpeedRatingBar.getRating() == 0) {
            ViewUtils.showToast("您还没为配送速度评分，请评分后提交！");
        } else if (mServiceRatingBar.getRating() == 0) {
            ViewUtils.showToast("您还没为服务态度评分，请平分后提交！");
        } else {
            // The broadcast goes out before the request, whatever its outcome.
            Intent intent = new Intent("com.ralsavo.customer.push.receive_message");
            sendBroadcast(intent);
            // Both ratings are truncated to int, and the advice text may be empty.
            getJRAPI().evaluateOrder(mOrderCode, (int) mSpeedRatingBar.getRating(), (int) mServiceRatingBar.getRating(), mOtherAdviceEditText.getText().toString(), new JsonRequest.OnResponseListener<RespDummy>() {
                @Override
                public void onParseSucceed(RespDummy response) {
                    Toast.makeText(OrderEvaluationActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    // With a null header nothing is shown, and the activity stays open.
                    if (header != null)
                        ViewUtils.showToast(header.msg);
                }

                @Override
                public void onResponseError(String errorMsg) {
                    // The activity stays open after an error, so the user can tap submit again.
                    ViewUtils.showToast(errorMsg);
                }
            });
        }
    }

    private void setSpeedLevel(int rating) {
        // Only ratings 1 to 5 change the label, mapped to index rating minus 1 (rating 5 gives
        // index 4). This needs an array of at least five entries.
        if (rating <= 5 && rating >= 1) {
            mSpeedLevelTextView.setText(getResources().getStringArray(R.array.order_evaluation_speed_level)[rating - 1]);
        }
    }

    private void setServiceLevel(int rating) {
        // Uses the same 1 to 5 guard and index mapping as setSpeedLevel, but reads the
        // service-level array.
        if (rating <= 5 && rating >= 1) {
            mServiceLevelTextView.setText(getResources().getStringArray(R.array.order_evaluation_service_level)[rating - 1]);
        }
    }
}
