/*
 * Waits on a newly created order until its payment is confirmed, checking the order's details by
 * code. The check runs on start and on the pay-complete and refresh buttons. While the status is
 * pending pay or canceled, the screen stays and reveals a refresh section and then a support
 * section on later checks. Any other status opens the order details and closes this screen. Other
 * buttons restart payment or dial the support number.
 */
package com.ralsavo.customer.feature.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.dorrivio.common.helper.OrderStatusTranslator;
import com.dorrivio.common.models.OrderStatus;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;

public class OrderCreatedActivity extends BaseActivity {

    @Bind(R.id.order_created_refresh_pay_info_layout)
    LinearLayout mRefreshPayInfoLayout;

    @Bind(R.id.order_created_contact_support_layout)
    LinearLayout mContactSupportLayout;

    /**
     * 当前结账金额
     */
    private double mCurrentOrderPrice;

    /**
     * 订单号
     */
    private String mCurrentOrderCode;

    /**
     * Counts pending or canceled results. A value of 1 reveals the refresh layout, 2 reveals the
     * support layout, and higher values change nothing.
     */
    private int mRefreshTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_created;
    }

    private void init() {
        // A missing extra leaves the code null, and it is passed on as is.
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        refreshPayInfo();
    }

    @OnClick(R.id.order_created_view_order_textview)
    void viewOrderDetails() {
        OrderDetailsActivity.start(this, mCurrentOrderCode);
        // Finishing stops Back from returning to this waiting screen.
        finish();
    }

    @OnClick(R.id.order_created_pay_complete_button)
    void payCompleted() {
        refreshPayInfo();
    }

    @OnClick(R.id.order_created_pay_continue_button)
    void continuePay() {
        WXPayEntryActivity.payOrder(this, mCurrentOrderCode);
    }

    @OnClick(R.id.order_created_contact_support_button)
    void contactSupport() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.me_service_number)));
        // Starts the dialer in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.order_created_refresh_pay_info_button)
    void refreshPayInfo() {
        getJRAPI().getOrderDetails(mCurrentOrderCode, new JsonRequest.OnResponseListener<RespOrderDetails>() {

            @Override
            public void onParseSucceed(RespOrderDetails orderDetails) {
                if (orderDetails != null) {
                    OrderStatus orderStatus = OrderStatusTranslator.translateToOrderStatus(orderDetails.getState());
                    // Trace: the check on start moves 0 to 1 and shows nothing. The next tap shows
                    // the refresh layout and moves to 2. The tap after that shows the support
                    // layout and moves to 3.
                    if (orderStatus == OrderStatus.PENDING_PAY || orderStatus == OrderStatus.CANCELED) {
                        if (mRefreshTimes == 1) {
                            mRefreshPayInfoLayout.setVisibility(View.VISIBLE);
                        } else if (mRefreshTimes == 2) {
                            mContactSupportLayout.setVisibility(View.VISIBLE);
                        }
                        mRefreshTimes++;
                    } else {
                        // Any other status, including one the translator may not map, is treated
                        // as paid and leaves for the details screen.
                        OrderDetailsActivity.start(OrderCreatedActivity.this, mCurrentOrderCode);
                        finish();
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null)
                    ViewUtils.showToast(header.msg);
            }

            @Override
            public void onResponseError(String response) {
                // Network errors show the raw response text as a toast and do not change
                // mRefreshTimes.
                ViewUtils.showToast(response);
            }
        });
    }
}
