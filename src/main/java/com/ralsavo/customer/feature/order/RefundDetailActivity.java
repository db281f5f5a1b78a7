/*
 * Shows the refund for one order: the amount, the account refunded to, and a timeline of up to
 * three progress steps. start passes the order code as the ocode extra; onCreate reads it and
 * requests the refund details through getJRAPI, and on a successful parse refreshView fills the
 * views. The number of detail entries in the response picks the stage, and each stage shows that
 * many timeline steps. Parse failures and response errors leave the views as the layout inflates
 * them.
 */
package com.ralsavo.customer.feature.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.web.PromotionWebViewActivity;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespRefundDetails;
import com.dorrivio.common.utils.HttpUtil;

public class RefundDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_refunddetail;
    }

    @Bind(R.id.textViewAmount)
    TextView textViewAmount;

    @Bind(R.id.textViewRefundAccount)
    TextView textViewRefundAccount;

    @Bind(R.id.viewPoint0)
    ImageView viewPoint0;

    @Bind(R.id.viewLine0)
    View viewLine0;

    @Bind(R.id.viewPoint1)
    ImageView viewPoint1;

    @Bind(R.id.viewLine1)
    View viewLine1;

    @Bind(R.id.viewPoint2)
    ImageView viewPoint2;

    @Bind(R.id.textViewDetail0)
    TextView textViewDetail0;

    @Bind(R.id.textViewTime0)
    TextView textViewTime0;

    @Bind(R.id.textViewDetail1)
    TextView textViewDetail1;

    @Bind(R.id.textViewTime1)
    TextView textViewTime1;

    @Bind(R.id.textViewDetail2)
    TextView textViewDetail2;

    @Bind(R.id.textViewTime2)
    TextView textViewTime2;

    @Bind(R.id.layoutRefundProcess)
    LinearLayout layoutRefundProcess;

    /**
     * Order code for the request; onCreate replaces it, and getStringExtra returns null if the
     * activity was started without the extra.
     */
    private String strOcode = "";

    /**
     * The code travels as the ocode extra that onCreate reads.
     */
    public static void start(Context context, String ocode) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("ocode", ocode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strOcode = getIntent().getStringExtra("ocode");
        // Only onParseSucceed acts; it passes the parsed response to refreshView.
        getJRAPI().getRefundDetails(strOcode, new JsonRequest.OnResponseListener<RespRefundDetails>() {
            @Override
            public void onParseSucceed(RespRefundDetails send) {
                refreshView(send);
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader respHeader) {

            }

            @Override
            public void onResponseError(String url) {

            }

        });
    }

    /**
     * Marked unused because nothing in this class calls it; the view binder's click listener on
     * layoutRefundHelp does.
     */
    @SuppressWarnings("unused")
    @OnClick(R.id.layoutRefundHelp) public void onClickRefundHelp() {
        // Opens the refund help page built by UrlBuilder in the in-app web view activity, with the
        // given string as its title.
        PromotionWebViewActivity.start(RefundDetailActivity.this, "退款帮助", UrlBuilder.buildRefundHelpUrl());
    }

    /**
     * Does nothing for a null response. Otherwise it sets the amount and the account, then maps
     * details.size() minus one to a RefundStatus and shows steps 0 up to that index.
     */
    public void refreshView(RespRefundDetails refund) {
        if (refund != null) {
            textViewAmount.setText(HttpUtil.getPrettyNumber(refund.amount));
            textViewRefundAccount.setText(refund.refund_account);

            int size = refund.details.size();
            // Worked example: three details give 2, which is ACCOUNTING, and all three steps show.
            // An empty list gives -1, and four or more details give 3 or above; both become ERROR
            // and hide the timeline.
            RefundStatus status = RefundStatus.getFromInt(size-1);
            switch (status) {
                // One detail: only step 0 is shown. INVISIBLE rather than GONE keeps the space of
                // the hidden steps, so the layout does not shift between stages.
                case SUBMITTED:
                    viewPoint0.setVisibility(View.VISIBLE);
                    textViewDetail0.setVisibility(View.VISIBLE);
                    textViewTime0.setVisibility(View.VISIBLE);
                    // viewLine0 joins step 0 to step 1, so it is hidden while step 1 is.
                    viewLine0.setVisibility(View.INVISIBLE);

                    viewPoint1.setVisibility(View.INVISIBLE);
                    textViewDetail1.setVisibility(View.INVISIBLE);
                    textViewTime1.setVisibility(View.INVISIBLE);
                    viewLine1.setVisibility(View.INVISIBLE);

                    viewPoint2.setVisibility(View.INVISIBLE);
                    textViewDetail2.setVisibility(View.INVISIBLE);
                    textViewTime2.setVisibility(View.INVISIBLE);

                    // Index 0 exists because this case is reached only when the list has exactly
                    // one entry; times are seconds formatted by HttpUtil.getTimeFromSec.
                    textViewDetail0.setText(refund.details.get(0).description);
                    textViewTime0.setText(HttpUtil.getTimeFromSec(refund.details.get(0).time));
                    break;

                // Two details: steps 0 and 1 are shown with the line between them; viewLine1 stays
                // hidden because step 2 is not reached.
                case PROCESSING:
                    viewPoint0.setVisibility(View.VISIBLE);
                    textViewDetail0.setVisibility(View.VISIBLE);
                    textViewTime0.setVisibility(View.VISIBLE);
                    viewLine0.setVisibility(View.VISIBLE);

                    viewPoint1.setVisibility(View.VISIBLE);
                    textViewDetail1.setVisibility(View.VISIBLE);
                    textViewTime1.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.INVISIBLE);

                    viewPoint2.setVisibility(View.INVISIBLE);
                    textViewDetail2.setVisibility(View.INVISIBLE);
                    textViewTime2.setVisibility(View.INVISIBLE);

                    textViewDetail0.setText(refund.details.get(0).description);
                    textViewTime0.setText(HttpUtil.getTimeFromSec(refund.details.get(0).time));

                    textViewDetail1.setText(refund.details.get(1).description);
                    textViewTime1.setText(HttpUtil.getTimeFromSec(refund.details.get(1).time));
                    break;

                // Three details: every step and both lines are shown, filled from indexes 0 to 2.
                case ACCOUNTING:
                    viewPoint0.setVisibility(View.VISIBLE);
                    textViewDetail0.setVisibility(View.VISIBLE);
                    textViewTime0.setVisibility(View.VISIBLE);
                    viewLine0.setVisibility(View.VISIBLE);

                    viewPoint1.setVisibility(View.VISIBLE);
                    textViewDetail1.setVisibility(View.VISIBLE);
                    textViewTime1.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);

                    viewPoint2.setVisibility(View.VISIBLE);
                    textViewDetail2.setVisibility(View.VISIBLE);
                    textViewTime2.setVisibility(View.VISIBLE);

                    textViewDetail0.setText(refund.details.get(0).description);
                    textViewTime0.setText(HttpUtil.getTimeFromSec(refund.details.get(0).time));

                    textViewDetail1.setText(refund.details.get(1).description);
                    textViewTime1.setText(HttpUtil.getTimeFromSec(refund.details.get(1).time));

                    textViewDetail2.setText(refund.details.get(2).description);
                    textViewTime2.setText(HttpUtil.getTimeFromSec(refund.details.get(2).time));
                    break;

                // ERROR or unknown status: hide the whole timeline
                default:
                    // The texts keep whatever they held; only their visibility changes.
                    viewPoint0.setVisibility(View.INVISIBLE);
                    textViewDetail0.setVisibility(View.INVISIBLE);
                    textViewTime0.setVisibility(View.INVISIBLE);
                    viewLine0.setVisibility(View.INVISIBLE);

                    viewPoint1.setVisibility(View.INVISIBLE);
                    textViewDetail1.setVisibility(View.INVISIBLE);
                    textViewTime1.setVisibility(View.INVISIBLE);
                    viewLine1.setVisibility(View.INVISIBLE);

                    viewPoint2.setVisibility(View.INVISIBLE);
                    textViewDetail2.setVisibility(View.INVISIBLE);
                    textViewTime2.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Stages indexed by the last detail position; getFromInt turns 0, 1 and 2 into the three
     * stages and every other int, negatives included, into ERROR.
     */
    enum RefundStatus {
        SUBMITTED(0),
        PROCESSING(1),
        ACCOUNTING(2),
        ERROR(0xFFFF);

        private int status;
        RefundStatus(int val) { status = val; }
        public int getVal() { return status; }

        public static RefundStatus getFromInt(int val) {
            RefundStatus status;
            switch (val) {
                case 0:
                    status = RefundStatus.SUBMITTED;
                    break;

                case 1:
                    status = RefundStatus.PROCESSING;
                    break;

                case 2:
                    status = RefundStatus.ACCOUNTING;
                    break;

                default:
                    status = RefundStatus.ERROR;
                    break;
            }

            return status;
        }
    }
}
