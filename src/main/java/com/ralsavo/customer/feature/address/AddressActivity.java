/*
 * Lists the saved receiver addresses. onCreate attaches an adapter over the activity's own list,
 * and each onResume reloads that list from ManagerAddress and switches between the list and the
 * empty-state layout. Because the reload runs in onResume, changes made in EditAddressActivity
 * show when the user returns. The add button opens EditAddressActivity with no extra, which that
 * screen treats as a new address.
 */
package com.ralsavo.customer.feature.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.models.manager.ManagerAddress;
import com.dorrivio.common.models.ReceiverAddress;

import java.util.ArrayList;

public class AddressActivity extends BaseActivity {

    @Bind(R.id.address_recycler_view) RecyclerView mRecyclerView;
    @Bind(R.id.address_null_layout) RelativeLayout mNullLayout;
    @Bind(R.id.address_add_new) TextView mAddAddress;

    private AdapterAddress mAdapterAddress;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<ReceiverAddress> mAddressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void loadData() {
        ArrayList<ReceiverAddress> list = ManagerAddress.queryAllAddress();
        mAddressList.clear();
        if (list != null && list.size() != 0) {
            for (ReceiverAddress r : list) {
                mAddressList.add(r);
            }
        }
        // With an empty list the adapter is not notified; the RecyclerView is hidden instead.
        if (mAddressList == null || mAddressList.size() == 0) {
            mNullLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNullLayout.setVisibility(View.GONE);
            mAdapterAddress.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initView() {
        // Must run before the first loadData in onResume, which calls notifyDataSetChanged on this
        // adapter.
        mAdapterAddress = new AdapterAddress(this, mAddressList);
        mRecyclerView.setAdapter(mAdapterAddress);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_address;
    }

    @OnClick(R.id.address_add_new)
    void addAddress() {
        Intent intent = new Intent(this, EditAddressActivity.class);
        startActivity(intent);
    }

}
