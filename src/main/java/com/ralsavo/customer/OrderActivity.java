/*
 * Shows the customer's orders in a swipe-to-refresh list. It loads the first page of ten orders
 * from AccountManager and can append further pages. reload runs on every resume, on a pull-down
 * and on a tap of the failure layout; it checks connectivity and then calls loadOrders. mOrderList
 * is shared with OrderAdapter, so each response edits that list in place and then notifies the
 * adapter. mPagedOrderDetails keeps the latest page's paging data, which loadMoreOrders reads to
 * request the next page.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.ralsavo.common.network.NetworkUtils;
import com.ralsavo.common.network.response.ServiceResponseForPagedOrderDetails;
import com.ralsavo.customer.common.OperationsReturnToMainActivity;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.OrderDetails;
import com.ralsavo.customer.models.OrderDetailsPaged;
import com.ralsavo.customer.models.OrderStatus;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    @Bind(R.id.common_progressbar) ProgressBar mProgressBar;
    @Bind(R.id.common_loading_failed_layout) LinearLayout mLoadingFailedLayout;
    @Bind(R.id.order_swipe_container) SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.order_recycler_view) RecyclerView mOrderRecyclerView;
    @Bind(R.id.order_null_layout) LinearLayout mOrderNullLayout;

    /**
     * Held as a plain RecyclerView.Adapter because only notifyDataSetChanged is needed after the
     * shared list changes.
     */
    private RecyclerView.Adapter mOrderAdapter;
    private ArrayList<OrderDetails> mOrderList;
    /**
     * Null until the first successful response; replaced by every later page, so it always
     * describes the most recent page fetched.
     */
    private OrderDetailsPaged mPagedOrderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setUpView, which uses the bound views.
        ButterKnife.bind(this);
        setUpView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order;
    }

    private void setUpView() {

        // The adapter keeps this same list, so later clear and addAll calls change what it shows
        // without creating a new adapter.
        mOrderList = new ArrayList<>();
        mOrderAdapter = new OrderAdapter(this, mOrderList);
        mOrderRecyclerView.setAdapter(mOrderAdapter);
        mOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @OnClick(R.id.common_loading_failed_layout)
    void reload() {
        mProgressBar.setVisibility(View.VISIBLE);
        // When offline, every other state view is hidden and the swipe spinner stopped, leaving
        // only the tappable failure layout.
        if (!NetworkUtils.isNetworkConnected(ZJApplication.getContext())) {
            mProgressBar.setVisibility(View.GONE);
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setVisibility(View.GONE);
            mOrderNullLayout.setVisibility(View.GONE);
            mLoadingFailedLayout.setVisibility(View.VISIBLE);
        } else {
            loadOrders();
        }
    }

    private void loadOrders() {

        // Always asks for the first page: start 0, size 10, across all order statuses.
        AccountManager.getInstance().getOrders(OrderStatus.ALL, 0, 10, new Response.Listener<ServiceResponseForPagedOrderDetails>() {
            @Override
            public void onResponse(ServiceResponseForPagedOrderDetails pagedOrderDetails) {
                mProgressBar.setVisibility(View.GONE);
                mLoadingFailedLayout.setVisibility(View.GONE);
                if (pagedOrderDetails != null) {
                    mPagedOrderDetails = new OrderDetailsPaged(pagedOrderDetails);
                    // Clearing first makes a refresh replace the list rather than append
                    // duplicates of the first page.
                    mOrderList.clear();
                    mOrderList.addAll(mPagedOrderDetails.getList());
                    // An empty first page shows the empty-orders layout, which holds the shopping
                    // button, instead of the list.
                    if (mOrderList.size() != 0) {
                        mOrderNullLayout.setVisibility(View.GONE);
                        mSwipeLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSwipeLayout.setVisibility(View.GONE);
                        mOrderNullLayout.setVisibility(View.VISIBLE);
                    }
                    mOrderAdapter.notifyDataSetChanged();
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    public void loadMoreOrders() {

        // Does nothing until a first page has loaded or when the last page reports no more; for
        // example, it requests from that page's next start with the same page size.
        if (mPagedOrderDetails != null && mPagedOrderDetails.hasMore()) {
            AccountManager.getInstance().getOrders(OrderStatus.ALL, mPagedOrderDetails.getNextStart(), mPagedOrderDetails.getSize(), new Response.Listener<ServiceResponseForPagedOrderDetails>() {
                @Override
                public void onResponse(ServiceResponseForPagedOrderDetails pagedOrderDetails) {
                    if (pagedOrderDetails != null) {
                        mPagedOrderDetails = new OrderDetailsPaged(pagedOrderDetails);
                        // Appends without clearing, so the list grows page by page until reload
                        // replaces it.
                        mOrderList.addAll(mPagedOrderDetails.getList());
                        mOrderAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @OnClick(R.id.order_shopping_button)
    void goShopping() {
        final Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is reused and the activities above
        // it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The flag is set before the activity starts, so MainActivity can read it on arrival.
        OperationsReturnToMainActivity.setReturnToSupermarket(true);
        startActivity(intent);
        finish();
    }

    public void payOneOrder(String orderCode, double orderRealPay) {
        // WXPayEntryActivity receives the order code and the amount to pay as extras.
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_realpay", orderRealPay);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display after onCreate, so onCreate itself starts no load.
        reload();
    }
}
