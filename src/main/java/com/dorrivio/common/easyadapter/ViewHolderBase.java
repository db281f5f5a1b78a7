/*
 * Abstract RecyclerView holder: the constructor keeps the Context and binds the subclass's
 * ButterKnife-annotated fields to viewItem. bindViewHolderBase stores the item in mItem, then
 * hands it to the subclass's bindViewHolder.
 */
package com.dorrivio.common.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrivio.common.R;
import com.dorrivio.common.utils.LogP;

/**
 * @param <T> 数据项类型
 */
public abstract class ViewHolderBase<T> extends RecyclerView.ViewHolder {
	
    protected T mItem; // 相当于ListView中的行
    
    protected Context mContext; // 上下文
	
	public ViewHolderBase(Context context, View viewItem) {
		super(viewItem);
        mContext = context;
		ButterKnife.bind(this, viewItem);
	}

	/**
	 * 获取ViewHolder的布局文件
	 */
	public static int getLayout() {
		return R.layout.viewholder_base;
	}
		
	/**
	 * 绑定ViewHolder相关数据
	 */
	void bindViewHolderBase(T item) {
        // A null item is only logged; it is still stored and passed on, so bindViewHolder
        // implementations must cope with null.
        if (item == null)
            LogP.e(getClass().getSimpleName(), "ViewHolderBase::bindViewHolderBase item is null!");
		mItem = item;
		bindViewHolder(item);
	}

	/**
	 * 填充ViewHolder数据
	 */
	protected abstract void bindViewHolder(T item);
}
