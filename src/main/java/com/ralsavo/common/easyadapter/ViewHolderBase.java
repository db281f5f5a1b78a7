/*
 * Base RecyclerView holder that keeps the Context, binds ButterKnife-annotated views of the item
 * view at construction, and leaves filling them to bindViewHolder.
 */
package com.ralsavo.common.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public abstract class ViewHolderBase<T> extends RecyclerView.ViewHolder {
    protected Context mContext;

    public  ViewHolderBase(Context context, View viewItem) {
        super(viewItem);

        mContext = context;

        ButterKnife.bind(this, viewItem);
    }

    public abstract void  bindViewHolder(T item);

    /**
     * Static, so subclasses can only hide it, not override it.
     */
    public static int  getLayout() {
        return R.layout.viewholder_base;
    }
}
