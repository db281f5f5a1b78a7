/*
 * Holds a row that shows a fixed layout and binds no data, since bindViewHolder ignores whatever
 * it is given.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavo.customer.R;

public class CurrentGoodsEmptyViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    public static int getLayout() {
        return R.layout.layout_currentgoods_empty;
    }

    public CurrentGoodsEmptyViewHolder(Context context, View view) {
        super(view);
        mContext = context;
    }

    /**
     * Binding does nothing, so the row always looks as inflated.
     */
    public void bindViewHolder(Object object) {
    }
}
