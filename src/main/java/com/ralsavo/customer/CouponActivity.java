/*
 * Lists coupons in one of two modes, chosen in onCreate from the intent extras. When a coupon list
 * and a type other than 1 are passed, it shows that list, marks the previously chosen coupon, and
 * returns the tapped coupon's code, price and limit price as the result. Otherwise it fetches
 * coupons of the given type from AccountManager, ten per page. That mode adds pull-to-refresh, a
 * no-result text and loadMoreCoupons.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForPagedCoupons;
import com.ralsavo.common.view.RecyclerItemClickListener;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.Coupon;
import com.ralsavo.customer.models.CouponPaged;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {
    @Bind(R.id.coupon_no_result) TextView mNoCouponTextView;
    @Bind(R.id.coupon_recycler_view) RecyclerView mCouponListView;
    /**
     * Found and set only in browsing mode. loadCoupons calls setRefreshing on it, which is why
     * loadCoupons is only started from that branch.
     */
    private SwipeRefreshLayout mSwipeLayout;

    private boolean mIsFromEditOrderActivity;

    /**
     * Paging state from the latest response. In selection mode it is built from the passed list
     * instead.
     */
    private CouponPaged mPagedCoupon;
    private ArrayList<Coupon> mCouponList;
    private CouponAdapter mCouponAdapter;

    /**
     * This coupon type defined the type of coupon under this coupon activity.
     * When it's 1, it means the activity can use to check all available coupons.
     * when it's others, it means the activity can only be used to choose coupon in edit order activity.
     */
    private int mCouponType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Null when the caller passed no coupons extra; coupon_type defaults to 1, which means
        // browsing.
        mCouponList = getIntent().getParcelableArrayListExtra("coupons");
        mCouponType = getIntent().getIntExtra("coupon_type", 1);

        //If mCouponType is 1 or mCouponList is null, this activity should be entered from coupon tab in personal center activity.
        //Else, this activity should be opened by editing order activity, in which users choose coupon for buying food.
        if(mCouponType != 1 && mCouponList != null) {
            // Example: type 2 with a list gives selection mode. Type 1 with a list, or type 2
            // without one, gives browsing mode, and any passed list is replaced by an empty one.
            mIsFromEditOrderActivity = true;
            mPagedCoupon = new CouponPaged(Integer.MAX_VALUE, 0, mCouponList.size(), mCouponList);
        } else {
            mCouponList = new ArrayList<Coupon>();
            mIsFromEditOrderActivity = false;
        }

        mCouponListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so later clear and addAll calls followed by a
        // notify change what is displayed.
        mCouponAdapter = new CouponAdapter(this, mCouponList);
        mCouponListView.setAdapter(mCouponAdapter);

        if(mIsFromEditOrderActivity) {
            String lastSelectedCouponCode = getIntent().getStringExtra("coupon_code");

            if(lastSelectedCouponCode != null) {
                // Linear search for the first coupon whose code equals the passed one. With no
                // match, no selected position is set here.
                for (int i = 0; i < mCouponList.size(); i++) {
                    if (lastSelectedCouponCode.equals(mCouponList.get(i).getCode())) {
                        Log.v(TAG, "position=" + i);
                        mCouponAdapter.setLastSelectedCouponPosition(i);
                        break;
                    }
                }
            }

            mCouponListView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // With no previously chosen code, only the new position is recorded. Otherwise
                    // the row at the old position is also marked changed before the new position
                    // is stored.
                    if(lastSelectedCouponCode == null) {
                        mCouponAdapter.setLastSelectedCouponPosition(position);
                    } else {
                        mCouponAdapter.notifyItemChanged(mCouponAdapter.getLastSelectedCouponPosition());
                        mCouponAdapter.setLastSelectedCouponPosition(position);
                    }

                    // The chosen coupon's code, price and limit price go back to the caller as a
                    // RESULT_OK result, and the activity closes.
                    Intent intent = new Intent();
                    intent.putExtra("coupon_code", mCouponList.get(position).getCode());
                    intent.putExtra("coupon_price", mCouponList.get(position).getPrice());
                    intent.putExtra("coupon_limit_price", mCouponList.get(position).getLimitPrice());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }));
        } else {
            mSwipeLayout = (SwipeRefreshLayout)findViewById(R.id.coupon_swipe_container);
            mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Each pull reloads the first page; the list is replaced only when the answer holds
            // coupons.
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadCoupons();
                }
            });

            //To get initial coupon list.
            loadCoupons();
        }
    }

    /**
     * To get coupon list and add them to the main coupon list.
     */
    private void loadCoupons() {
        // Requests the first page of the current coupon type: start 0, 10 coupons.
        AccountManager.getInstance().getCoupons(mCouponType, 0, 10, new Response.Listener<ServiceResponseForPagedCoupons>() {
            @Override
            public void onResponse(ServiceResponseForPagedCoupons serviceResponseForPagedCoupons) {
                // A null response, a null list or an empty list all count as no coupons. The list
                // view is hidden and the no-result text shown, but the old list contents are not
                // cleared.
                if (serviceResponseForPagedCoupons != null && serviceResponseForPagedCoupons.getList() != null && serviceResponseForPagedCoupons.getList().size() != 0) {
                    mCouponList.clear();
                    mNoCouponTextView.setVisibility(View.GONE);
                    mCouponListView.setVisibility(View.VISIBLE);

                    mPagedCoupon = new CouponPaged(serviceResponseForPagedCoupons);
                    mCouponList.addAll(mPagedCoupon.getList());
                    mCouponAdapter.notifyDataSetChanged();
                } else {
                    mNoCouponTextView.setVisibility(View.VISIBLE);
                    mCouponListView.setVisibility(View.GONE);
                }


                // Stops the spinner on every response, including the initial load that no pull
                // started.
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_coupon;
    }

    /**
     * To load more coupons for coupon list.
     */
    public void loadMoreCoupons() {
        // Runs only once paging state exists and reports more pages. It passes the latest
        // response's next start and page size.
        if(mPagedCoupon != null && mPagedCoupon.hasMore()) {
            AccountManager.getInstance().getCoupons(mCouponType, mPagedCoupon.getNextStart(), mPagedCoupon.getSize(), new Response.Listener<ServiceResponseForPagedCoupons>() {
                @Override
                public void onResponse(ServiceResponseForPagedCoupons serviceResponseForPagedCoupons) {
                    if (serviceResponseForPagedCoupons != null) {
                        // The page is appended rather than swapped in, and a null response changes
                        // nothing.
                        mPagedCoupon = new CouponPaged(serviceResponseForPagedCoupons);
                        mCouponList.addAll(mPagedCoupon.getList());
                        mCouponAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coupon, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet;

        // The coupon rule item opens CouponRuleActivity and reports the event handled; other items
        // go to the base class.
        if(item.getItemId() == R.id.coupon_rule) {
            Intent intent = new Intent(this, CouponRuleActivity.class);
            startActivity(intent);
            bRet = true;
        } else {
            bRet = super.onOptionsItemSelected(item);
        }

        return bRet;
    }
}
