/*
 * Shared base of the coupon screens. onCreate binds the list and empty-message views, creates the
 * one ArrayList that the adapter and subclasses share, and then asks the subclass to load its
 * coupons. It also adds a menu item that opens the coupon rules screen.
 */
package com.ralsavo.customer.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.models.Coupon;
import com.ralsavo.customer.models.CouponPaged;

import java.util.ArrayList;

public abstract class BaseActivityCoupon extends BaseActivity{
    /**
     * Package-private so the binder in this package can assign them; ButterKnife.bind fills them
     * in onCreate.
     */
    @Bind(R.id.coupon_recycler_view) RecyclerView mCouponListView;
    @Bind(R.id.coupon_no_result) TextView mNoCouponTextView;

    protected ArrayList<Coupon> mCouponList;
    protected AdapterCoupon mAdapterCoupon;
    protected CouponPaged mPagedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject the ButterKnife
        ButterKnife.bind(this);

        // New the data set array list instance when create this activity.
        mCouponList = new ArrayList<>();

        // to set layout manager
        mCouponListView.setLayoutManager(new LinearLayoutManager(this));

        // New the adapter and set the data set to the adapter
        mAdapterCoupon = new AdapterCoupon(this, mCouponList);

        // Set the adapter to the recycle view
        mCouponListView.setAdapter(mAdapterCoupon);

        // Called last, once the list, adapter and RecyclerView exist, so a subclass can fill
        // mCouponList. It runs before the rest of the subclass's own onCreate.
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
        int id = item.getItemId();

        if (id == R.id.coupon_rule) {
            Intent intent = new Intent(BaseActivityCoupon.this, ActivityCouponRule.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected abstract void loadCoupons();
    /**
     * AdapterCoupon also calls this while binding rows near the end of the list.
     */
    protected abstract void loadMoreCoupons();

}
