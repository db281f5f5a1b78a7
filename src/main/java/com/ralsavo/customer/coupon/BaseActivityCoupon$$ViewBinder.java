/*
 * Binds the empty-message TextView and the coupon RecyclerView of BaseActivityCoupon by ID,
 * failing through findRequiredView if either is missing from the layout, and nulls both on unbind.
 */
package com.ralsavo.customer.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class BaseActivityCoupon$$ViewBinder<T extends BaseActivityCoupon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    target.mNoCouponTextView = finder.castView(view, R.id.coupon_no_result, "field 'mNoCouponTextView'");
    view = finder.findRequiredView(source, R.id.coupon_recycler_view, "field 'mCouponListView'");
    target.mCouponListView = finder.castView(view, R.id.coupon_recycler_view, "field 'mCouponListView'");
  }

  /**
   * Only these two fields are handled; subclass views such as layoutExchangeCoupon are looked up
   * separately.
   */
  @Override public void unbind(T target) {
    target.mNoCouponTextView = null;
    target.mCouponListView = null;
  }
}
