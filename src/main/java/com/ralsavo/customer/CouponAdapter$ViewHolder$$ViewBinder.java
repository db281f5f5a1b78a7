/*
 * Connects a CouponAdapter.ViewHolder to the eight child views of its item layout and detaches
 * them again. bind looks up each view by its resource id in the source view through the Finder,
 * casts it to the field's declared type and stores it on the holder. unbind clears the same eight
 * fields, so the holder drops its view references.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field; the quoted field name is the description used in that
   * failure. The holder constructor reads mCouponLeftLayout and mCouponNameTextView right after
   * binding, so both must be set here first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    target.mCouponChoosenLayout = finder.castView(view, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    view = finder.findRequiredView(source, R.id.coupon_left_layout, "field 'mCouponLeftLayout'");
    target.mCouponLeftLayout = finder.castView(view, R.id.coupon_left_layout, "field 'mCouponLeftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_symbol_textview, "field 'mCouponPriceRmbSymbolTextView'");
    target.mCouponPriceRmbSymbolTextView = finder.castView(view, R.id.coupon_symbol_textview, "field 'mCouponPriceRmbSymbolTextView'");
    view = finder.findRequiredView(source, R.id.coupon_price_textview, "field 'mCouponPriceTextView'");
    target.mCouponPriceTextView = finder.castView(view, R.id.coupon_price_textview, "field 'mCouponPriceTextView'");
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'mCouponNameTextView'");
    target.mCouponNameTextView = finder.castView(view, R.id.coupon_name, "field 'mCouponNameTextView'");
    view = finder.findRequiredView(source, R.id.coupon_limitation_textview, "field 'mCouponLimitPriceTextView'");
    target.mCouponLimitPriceTextView = finder.castView(view, R.id.coupon_limitation_textview, "field 'mCouponLimitPriceTextView'");
    view = finder.findRequiredView(source, R.id.coupon_expire_time, "field 'mExpirationDateTextView'");
    target.mExpirationDateTextView = finder.castView(view, R.id.coupon_expire_time, "field 'mExpirationDateTextView'");
    view = finder.findRequiredView(source, R.id.coupon_used_textview, "field 'mCouponUsedTextView'");
    target.mCouponUsedTextView = finder.castView(view, R.id.coupon_used_textview, "field 'mCouponUsedTextView'");
  }

  /**
   * Sets exactly the fields assigned in bind back to null; the views themselves are left
   * untouched.
   */
  @Override public void unbind(T target) {
    target.mCouponChoosenLayout = null;
    target.mCouponLeftLayout = null;
    target.mCouponPriceRmbSymbolTextView = null;
    target.mCouponPriceTextView = null;
    target.mCouponNameTextView = null;
    target.mCouponLimitPriceTextView = null;
    target.mExpirationDateTextView = null;
    target.mCouponUsedTextView = null;
  }
}
