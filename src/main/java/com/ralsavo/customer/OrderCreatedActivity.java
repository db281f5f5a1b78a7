/*
 * Shown after an order is placed, this screen asks the server for the order's state and moves on
 * to the payment success page once the order is neither pending payment nor cancelled. The user's
 * buttons either repeat that check or take a side route: paying again through WXPayEntryActivity,
 * opening the order details, or dialling support. refreshPayInfo runs once on creation and again
 * on each completion or refresh tap. mRefreshTimes counts the unpaid answers so that the help
 * options appear step by step.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.customer.common.OrderStatusTranslator;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.OrderStatus;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;

public class OrderCreatedActivity extends BaseActivity {

    @Bind(R.id.order_created_refresh_pay_info_layout) LinearLayout mRefreshPayInfoLayout;
    @Bind(R.id.order_created_contact_support_layout) LinearLayout mContactSupportLayout;

    private String mCurrentOrderCode;
    private double mCurrentOrderPrice;
    /**
     * Counts replies that still show the order unpaid or cancelled. The reply to the initial check
     * moves it to 1 with nothing shown; the second reveals the refresh layout; the third reveals
     * the support layout. Later replies only keep counting.
     */
    private int mRefreshTimes = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_created;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        // Defaults to 0 when the starter supplied no price extra. The value is only forwarded to
        // the payment screen.
        mCurrentOrderPrice = getIntent().getDoubleExtra("order_realpay", 0);
        refreshPayInfo();
    }

    @OnClick(R.id.order_created_view_order_textview)
    void viewOrderDetails() {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("order_code", mCurrentOrderCode);
        startActivity(intent);
        // Finishing drops this screen, so pressing Back from the details page does not return
        // here.
        finish();
    }

    @OnClick(R.id.order_created_pay_complete_button)
    void payCompleted() {
        refreshPayInfo();
    }

    @OnClick(R.id.order_created_pay_continue_button)
    void continuePay() {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("order_code", mCurrentOrderCode);
        intent.putExtra("order_realpay", mCurrentOrderPrice);
        startActivity(intent);
    }

    @OnClick(R.id.order_created_contact_support_button)
    void contactSupport() {
        // ACTION_DIAL only opens the dialer with the support number filled in; the user still has
        // to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.me_service_number)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.order_created_refresh_pay_info_button)
    void refreshPayInfo() {
        AccountManager.getInstance().getOrderDetails(mCurrentOrderCode, new Response.Listener<ServiceResponseForOrderDetails>() {
           @Override
           public void onResponse(ServiceResponseForOrderDetails response) {
               // A null reply is ignored and does not count toward the refresh steps.
               if (response != null) {
                   OrderStatus orderStatus = OrderStatusTranslator.translateToOrderStatus(response.getState());
                   if (orderStatus == OrderStatus.PENDING_PAY || orderStatus == OrderStatus.CANCELED) {
                       if (mRefreshTimes == 1) {
                           mRefreshPayInfoLayout.setVisibility(View.VISIBLE);
                       } else if (mRefreshTimes == 2) {
                           mContactSupportLayout.setVisibility(View.VISIBLE);
                       }
                       mRefreshTimes++;
                   } else {
                       // Any other state, including ones the translator maps to something
                       // unexpected, is sent to the success page, and this screen closes.
                       Intent intent = new Intent(OrderCreatedActivity.this, PaySuccessActivity.class);
                       intent.putExtra("order_code", mCurrentOrderCode);
                       startActivity(intent);
                       finish();
                   }
               }
           }
        });
    }
}
