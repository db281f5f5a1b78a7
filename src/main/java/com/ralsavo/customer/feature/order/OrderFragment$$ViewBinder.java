/*
 * Connects OrderFragment's view fields to the inflated layout and hooks up its retry click. bind
 * looks up each id in source, casts the view to the field's type and assigns it straight to the
 * fragment's package-private field, so the field names and types here must match the declarations
 * in OrderFragment; unbind nulls those same four fields.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.order_fragment_null_layout, "field 'mNullLayout'");
        target.mNullLayout = (View) view;
        view = (View) finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
        target.autoLoadPullToRefreshRecyclerView = (AutoLoadPullToRefreshRecyclerView) finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.layoutRefundHint, "field 'layoutRefundHint'");
        target.layoutRefundHint = (LinearLayout) finder.castView(view, R.id.layoutRefundHint, "field 'layoutRefundHint'");
        view = (View) finder.findRequiredView(source, R.id.textViewTimeRefund, "field 'textViewTimeRefund'");
        target.textViewTimeRefund = (TextView) finder.castView(view, R.id.textViewTimeRefund, "field 'textViewTimeRefund'");
        // The retry view is not stored; it is only found so a click listener can be attached, and
        // findRequiredView fails with the quoted description if the layout lacks it.
        view = (View) finder.findRequiredView(source, R.id.order_network_unavaliable, "method 'onClickRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRetry();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields; the click listener set in bind stays on the retry view.
        target.mNullLayout = null;
        target.autoLoadPullToRefreshRecyclerView = null;
        target.layoutRefundHint = null;
        target.textViewTimeRefund = null;
    }
}
