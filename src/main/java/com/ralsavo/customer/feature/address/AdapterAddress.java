/*
 * Shows each stored receiver address as a row with the name, the phone, and the community name
 * joined to the home detail. Tapping a row's content area opens EditAddressActivity with that
 * address as a parcelable extra. The list is held by reference, so the owning activity refreshes
 * the rows by changing that list and calling notifyDataSetChanged.
 */
package com.ralsavo.customer.feature.address;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.ReceiverAddress;

import java.util.ArrayList;

public class AdapterAddress extends RecyclerView.Adapter<ViewHolderAddress> {

    private ArrayList<ReceiverAddress> mDataset;
    private AddressActivity mActivity;

    public AdapterAddress(AddressActivity activity, ArrayList<ReceiverAddress> dataset) {
        mActivity = activity;
        mDataset = dataset;
    }

    @Override
    public ViewHolderAddress onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.address_item, parent, false);

        ViewHolderAddress vh = new ViewHolderAddress(mActivity, v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderAddress holder, final int position) {
        final ReceiverAddress address = mDataset.get(position);
        holder.mReceiverName.setText(address.getmReceiverName());
        holder.mReceiverPhone.setText(address.getmReceiverPhone());
        // There is no separator between the community name and the home detail.
        holder.mAddressReceiver.setText(address.getmCommunityName() + address.getmReceiverHome());

        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which stays valid because
                // AddressActivity changes the list only with a full data-set notification.
                editAddress(position);
            }
        });
    }

    public void editAddress(int position) {
        ReceiverAddress address = mDataset.get(position);
        Intent i = new Intent(mActivity, EditAddressActivity.class);
        i.putExtra("extra_address", address);
        mActivity.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
