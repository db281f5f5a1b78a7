/*
 * Sets up the shared coupon screen: it binds the views, creates an empty list and an AdapterCoupon
 * over it, then asks the subclass to fill it through loadCoupons. Subclasses decide how coupons
 * are fetched and paged, and the adapter calls loadMoreCoupons as the user nears the end. The menu
 * adds a rule entry that opens ActivityCouponRule.
 */
package com.ralsavo.customer.feature.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.models.CouponPaged;
import com.dorrivio.common.utils.LogP;

import java.util.ArrayList;

/**
 * 优惠券列表 Activity 的公共部分
 */

public abstract class BaseActivityCoupon extends BaseActivity {

    /**
     * The adapter holds this same list, so adding to it and then notifying mAdapterCoupon is what
     * updates the screen.
     */
    protected ArrayList<Coupon> mCouponList;
    protected AdapterCoupon mAdapterCoupon;
    protected CouponPaged mPagedCoupon;

    @Bind(R.id.coupon_no_result)
    TextView mNoCouponTextView;
    @Bind(R.id.coupon_recycler_view)
    RecyclerView mCouponListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of mCouponListView, which stays null until ButterKnife fills it.
        ButterKnife.bind(this);

        mCouponList = new ArrayList<>();
        mCouponListView.setLayoutManager(new LinearLayoutManager(this));

        mAdapterCoupon = new AdapterCoupon(this, mCouponList);
        mCouponListView.setAdapter(mAdapterCoupon);

        // Called last, once the list and adapter exist, so a subclass can fill mCouponList right
        // away.
        loadCoupons();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_coupon;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coupon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        LogP.d(TAG, "onOptionsItemSelected " + id);
        if (id == R.id.coupon_rule) {
            Intent intent = new Intent(this, ActivityCouponRule.class);
            startActivity(intent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected abstract void loadCoupons();

    protected abstract void loadMoreCoupons();
}
