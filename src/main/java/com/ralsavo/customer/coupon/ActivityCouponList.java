/*
 * Shows the account's whole coupon list in pages of ten, fetched through AccountManager, and opens
 * a web page for redeeming a coupon code. The base class builds the shared list, adapter and
 * RecyclerView and then calls loadCoupons. The response to that call replaces the list contents
 * and the paging state in mPagedCoupon. The adapter calls loadMoreCoupons while binding rows near
 * the end, and each later response appends one more page and replaces mPagedCoupon so the next
 * request starts after it.
 */
package com.ralsavo.customer.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForUsedCoupons;
import com.ralsavo.customer.R;
import com.ralsavo.customer.WebViewActivity;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CouponPaged;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class ActivityCouponList extends BaseActivityCoupon {
    private RelativeLayout layoutExchangeCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the first-page request from the base class has already
        // been issued. The cast needs layoutExchangeCoupon to be a RelativeLayout in
        // activity_couponlist.
        layoutExchangeCoupon = (RelativeLayout) findViewById(R.id.layoutExchangeCoupon);
        layoutExchangeCoupon.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The token is read at click time and URL-encoded before it is appended as the
                // zjtoken query parameter.
                String url = "https://consumer.couponshop.example/coupon-redeem.php?zjtoken="
                        + HttpUtil.URLEncode(JsonRequest.getZjtoken());
                WebViewActivity.start(ActivityCouponList.this, "兑换优惠码", url);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_couponlist;
    }

    @Override
    protected void loadCoupons() {
        AccountManager.getInstance().getAllCoupons(0, 10, new Response.Listener<ServiceResponseForUsedCoupons>() {
            @Override
            public void onResponse(ServiceResponseForUsedCoupons serviceResponseForPagedCoupons) {
                // A null response, a null list and an empty list all show the empty message and
                // leave mCouponList as it was.
                if (serviceResponseForPagedCoupons == null || serviceResponseForPagedCoupons.getList() == null ||
                        serviceResponseForPagedCoupons.getList().size() == 0) {
                    // show no coupon message
                    mNoCouponTextView.setVisibility(View.VISIBLE);
                    mCouponListView.setVisibility(View.GONE);
                } else {
                    // Clearing first makes a repeated first-page load replace the rows rather than
                    // duplicate them.
                    mCouponList.clear();
                    mNoCouponTextView.setVisibility(View.GONE);
                    mCouponListView.setVisibility(View.VISIBLE);
                    mPagedCoupon = new CouponPaged(serviceResponseForPagedCoupons);
                    mCouponList.addAll(mPagedCoupon.getList());
                    mAdapterCoupon.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void loadMoreCoupons() {
        // Nothing is requested before the first page has arrived, or once the current page reports
        // no more.
        if (mPagedCoupon != null && mPagedCoupon.hasMore()) {
            Response.Listener<ServiceResponseForUsedCoupons> listener = new Response.Listener<ServiceResponseForUsedCoupons>() {
                @Override
                public void onResponse(ServiceResponseForUsedCoupons serviceResponseForPagedCoupons) {
                    if (serviceResponseForPagedCoupons != null) {
                        // Replacing the paging state here is what moves getNextStart forward for
                        // the following request.
                        mPagedCoupon = new CouponPaged(serviceResponseForPagedCoupons);
                        mCouponList.addAll(mPagedCoupon.getList());
                        mAdapterCoupon.notifyDataSetChanged();
                    }
                }
            };
            AccountManager.getInstance().getAllCoupons(mPagedCoupon.getNextStart(), mPagedCoupon.getSize(), listener);
        }
    }

}
