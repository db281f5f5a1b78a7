/*
 * Holds the footer row's view for AdapterListGoodsWithHeader; the adapter attaches the footer's
 * click handling, not this holder.
 */
package com.ralsavo.customer.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderFooter extends RecyclerView.ViewHolder {

    private Context mContext;

    public ViewHolderFooter(Context context, View v) {
        super(v);
        mContext = context;
    }
}
