/*
 * Connects CouponActivity's no-result text and coupon list fields to the views with ids
 * coupon_no_result and coupon_recycler_view, casting each to its field type. It raises an error
 * naming the field if one is missing.
 */
package com.ralsavo.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    target.mNoCouponTextView = (TextView) finder.castView(view, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    view = (View) finder.findRequiredView(source, R.id.coupon_recycler_view, "field 'mCouponListView'");
    target.mCouponListView = (RecyclerView) finder.castView(view, R.id.coupon_recycler_view, "field 'mCouponListView'");
  }

  /**
   * Sets both fields back to null on unbind.
   */
  @Override
  public void unbind(T target) {
    target.mNoCouponTextView = null;
    target.mCouponListView = null;
  }
}
