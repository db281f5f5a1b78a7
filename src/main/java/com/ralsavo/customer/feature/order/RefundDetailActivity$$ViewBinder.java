/*
 * Connects RefundDetailActivity's fields to its layout and hooks up the refund-help click. bind
 * finds each id with findRequiredView, which fails with the quoted description when the view is
 * missing, casts the view to the field's type and assigns the activity's package-private field;
 * unbind nulls all fourteen fields again.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The amount and refund-account texts bound here are filled in by refreshView.
        view = (View) finder.findRequiredView(source, R.id.textViewAmount, "field 'textViewAmount'");
        // castView checks that the found view is a TextView and reports the field description if
        // it is not.
        target.textViewAmount = (TextView) finder.castView(view, R.id.textViewAmount, "field 'textViewAmount'");
        view = (View) finder.findRequiredView(source, R.id.textViewRefundAccount, "field 'textViewRefundAccount'");
        target.textViewRefundAccount = (TextView) finder.castView(view, R.id.textViewRefundAccount, "field 'textViewRefundAccount'");
        // The next views form a three-step timeline: a point image for each step, two lines
        // between the points, and a detail and a time text per step; refreshView toggles their
        // visibility by step count.
        view = (View) finder.findRequiredView(source, R.id.viewPoint0, "field 'viewPoint0'");
        target.viewPoint0 = (ImageView) finder.castView(view, R.id.viewPoint0, "field 'viewPoint0'");
        // The line views are declared as plain View, so they are assigned without a castView
        // check.
        view = (View) finder.findRequiredView(source, R.id.viewLine0, "field 'viewLine0'");
        target.viewLine0 = (View) view;
        view = (View) finder.findRequiredView(source, R.id.viewPoint1, "field 'viewPoint1'");
        target.viewPoint1 = (ImageView) finder.castView(view, R.id.viewPoint1, "field 'viewPoint1'");
        view = (View) finder.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
        target.viewLine1 = (View) view;
        view = (View) finder.findRequiredView(source, R.id.viewPoint2, "field 'viewPoint2'");
        target.viewPoint2 = (ImageView) finder.castView(view, R.id.viewPoint2, "field 'viewPoint2'");
        view = (View) finder.findRequiredView(source, R.id.textViewDetail0, "field 'textViewDetail0'");
        target.textViewDetail0 = (TextView) finder.castView(view, R.id.textViewDetail0, "field 'textViewDetail0'");
        view = (View) finder.findRequiredView(source, R.id.textViewTime0, "field 'textViewTime0'");
        target.textViewTime0 = (TextView) finder.castView(view, R.id.textViewTime0, "field 'textViewTime0'");
        view = (View) finder.findRequiredView(source, R.id.textViewDetail1, "field 'textViewDetail1'");
        target.textViewDetail1 = (TextView) finder.castView(view, R.id.textViewDetail1, "field 'textViewDetail1'");
        view = (View) finder.findRequiredView(source, R.id.textViewTime1, "field 'textViewTime1'");
        target.textViewTime1 = (TextView) finder.castView(view, R.id.textViewTime1, "field 'textViewTime1'");
        view = (View) finder.findRequiredView(source, R.id.textViewDetail2, "field 'textViewDetail2'");
        target.textViewDetail2 = (TextView) finder.castView(view, R.id.textViewDetail2, "field 'textViewDetail2'");
        view = (View) finder.findRequiredView(source, R.id.textViewTime2, "field 'textViewTime2'");
        target.textViewTime2 = (TextView) finder.castView(view, R.id.textViewTime2, "field 'textViewTime2'");
        view = (View) finder.findRequiredView(source, R.id.layoutRefundProcess, "field 'layoutRefundProcess'");
        target.layoutRefundProcess = (LinearLayout) finder.castView(view, R.id.layoutRefundProcess, "field 'layoutRefundProcess'");
        // The help row is not stored. Its click goes to onClickRefundHelp through
        // DebouncingOnClickListener, which drops repeat clicks that arrive before it re-enables.
        view = (View) finder.findRequiredView(source, R.id.layoutRefundHelp, "method 'onClickRefundHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefundHelp();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The help row keeps its listener after unbind; only the field references are cleared.
        target.textViewAmount = null;
        target.textViewRefundAccount = null;
        target.viewPoint0 = null;
        target.viewLine0 = null;
        target.viewPoint1 = null;
        target.viewLine1 = null;
        target.viewPoint2 = null;
        target.textViewDetail0 = null;
        target.textViewTime0 = null;
        target.textViewDetail1 = null;
        target.textViewTime1 = null;
        target.textViewDetail2 = null;
        target.textViewTime2 = null;
        target.layoutRefundProcess = null;
    }
}
