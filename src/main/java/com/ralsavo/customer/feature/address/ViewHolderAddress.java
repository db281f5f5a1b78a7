/*
 * Holds one address row's views and binds them with ButterKnife from the inflated item view when
 * the adapter creates the holder, so onBindViewHolder only sets the text and the row listener.
 */
package com.ralsavo.customer.feature.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;

class ViewHolderAddress extends RecyclerView.ViewHolder {

    @Bind(R.id.address_imageview_edit) ImageView mEditAddrss;
    @Bind(R.id.address_receiver_name) TextView mReceiverName;
    @Bind(R.id.address_receiver_phone) TextView mReceiverPhone;
    @Bind(R.id.address_receiver) TextView mAddressReceiver;
    @Bind(R.id.address_content) RelativeLayout rlContent;

    private Context mContext;

    public ViewHolderAddress(Context context, View itemView) {
        super(itemView);
        // Binding must finish in the constructor because the adapter reads these fields as soon as
        // the holder is bound.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }
}
