/*
 * Lets the user rate an order's speed and service on two rating bars and shows a text label for
 * each whole-star level. It sends both ratings, plus free-text advice, for the order code taken
 * from the launching intent. onCreate binds the views first and attaches the rating listeners
 * before setting both bars to 3, so the labels are filled in through the same listener path as
 * user changes. A response from the send shows a toast and closes the screen.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.ralsavo.customer.models.AccountManager;

public class OrderEvaluationActivity extends BaseActivity {

    /**
     * Comes from the "order_code" intent extra and is null if that extra is absent; it is passed
     * unchanged to evaluateOrder.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mOrderCode = getIntent().getStringExtra("order_code");

        mSpeedRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setSpeedLevel((int)rating);
            }
        });
        mServiceRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                setServiceLevel((int)rating);
            }
        });
        // Setting the ratings after the listeners are attached fires them, so both labels show the
        // level-3 text when the screen opens.
        mSpeedRatingBar.setRating(3f);
        mServiceRatingBar.setRating(3f);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_evaluation;
    }

    @OnClick(R.id.order_evaluation_submit_button)
    void submitEvaluation(){
        // Ratings are cast to int, so a half-star value such as 3.5 is sent as 3. The toast and
        // finish run only inside the response callback.
        AccountManager.getInstance().evaluateOrder(mOrderCode, (int)mSpeedRatingBar.getRating(),
                (int)mServiceRatingBar.getRating(), mOtherAdviceEditText.getText().toString(),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Toast.makeText(OrderEvaluationActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * Maps levels 1 to 5 onto array entries 0 to 4; for example, level 4 shows entry 3. A rating
     * of 0 leaves the previous label unchanged.
     */
    private void setSpeedLevel(int speed_level){
        if(speed_level <= 5 && speed_level >= 1)
            mSpeedLevelTextView.setText(getResources().getStringArray(R.array.order_evaluation_speed_level)[speed_level - 1]);
    }


    private void setServiceLevel(int service_level){
        if(service_level <= 5 && service_level >= 1)
            mServiceLevelTextView.setText(getResources().getStringArray(R.array.order_evaluation_service_level)[service_level - 1]);
    }

}
