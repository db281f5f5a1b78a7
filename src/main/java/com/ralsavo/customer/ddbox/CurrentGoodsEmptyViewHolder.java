/*
 * ViewHolder for the empty-list row. It only supplies its layout id and binds nothing, so the
 * inflated layout is shown unchanged for any item.
 */
package com.ralsavo.customer.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.customer.R;

public class CurrentGoodsEmptyViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    public static int getLayout(){return R.layout.layout_currentgoods_empty;}

    public CurrentGoodsEmptyViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;

    }

    public void bindViewHolder(Object item) {

    }


}
