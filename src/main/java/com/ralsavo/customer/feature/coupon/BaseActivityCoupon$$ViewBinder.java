/*
 * Fills the empty-result TextView and the RecyclerView of a BaseActivityCoupon by id and casts
 * each to its field type; a missing id throws an error that names the field.
 */
package com.ralsavo.customer.feature.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class BaseActivityCoupon$$ViewBinder<T extends BaseActivityCoupon> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    target.mNoCouponTextView = finder.castView(view, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    view = finder.findRequiredView(source, R.id.coupon_recycler_view, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.coupon_recycler_view, "field 'mCouponListView'");
  }

  /**
   * Nulls both fields; using either one afterwards throws.
   */
  @Override
  public void unbind(T target) {
    target.mNoCouponTextView = null;
    target.mCouponListView = null;
  }
}
