/*
 * Connects the ten view fields of AdapterCoupon.ViewHolder to the views with matching IDs inside
 * one inflated coupon row, and clears them again. bind finds each view with findRequiredView and
 * casts it to the field's type with castView. It passes a field description that goes into the
 * error if the view is missing or has the wrong type. unbind sets every one of those fields back
 * to null, so the holder's views cannot be used after it.
 */
package com.ralsavo.customer.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class AdapterCoupon$ViewHolder$$ViewBinder<T extends AdapterCoupon.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind in the ViewHolder constructor; one view
   * variable is reused for each lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair below is a required lookup followed by a typed cast. The row layout
    // coupon_list_item must contain every one of these IDs, or binding fails while the holder is
    // built.
    view = finder.findRequiredView(source, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    target.mCouponChoosenLayout = finder.castView(view, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    view = finder.findRequiredView(source, R.id.coupon_meetminus_left_layout, "field 'mMeetMinusCouponLeftLayout'");
    target.mMeetMinusCouponLeftLayout = finder.castView(view, R.id.coupon_meetminus_left_layout, "field 'mMeetMinusCouponLeftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_discount_left_layout, "field 'mDiscountCouponLeftLayout'");
    target.mDiscountCouponLeftLayout = finder.castView(view, R.id.coupon_discount_left_layout, "field 'mDiscountCouponLeftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_discount_textview, "field 'mDiscountTextView'");
    target.mDiscountTextView = finder.castView(view, R.id.coupon_discount_textview, "field 'mDiscountTextView'");
    view = finder.findRequiredView(source, R.id.coupon_symbol_textview, "field 'mCouponPriceRmbSymbolTextView'");
    target.mCouponPriceRmbSymbolTextView = finder.castView(view, R.id.coupon_symbol_textview, "field 'mCouponPriceRmbSymbolTextView'");
    view = finder.findRequiredView(source, R.id.coupon_price_textview, "field 'mCouponPriceTextView'");
    target.mCouponPriceTextView = finder.castView(view, R.id.coupon_price_textview, "field 'mCouponPriceTextView'");
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'mCouponNameTextView'");
    target.mCouponNameTextView = finder.castView(view, R.id.coupon_name, "field 'mCouponNameTextView'");
    view = finder.findRequiredView(source, R.id.coupon_limitation_textview, "field 'mCouponLimitationTextView'");
    target.mCouponLimitationTextView = finder.castView(view, R.id.coupon_limitation_textview, "field 'mCouponLimitationTextView'");
    view = finder.findRequiredView(source, R.id.coupon_expire_time, "field 'mExpirationDateTextView'");
    target.mExpirationDateTextView = finder.castView(view, R.id.coupon_expire_time, "field 'mExpirationDateTextView'");
    view = finder.findRequiredView(source, R.id.coupon_used_textview, "field 'mCouponUsedTextView'");
    target.mCouponUsedTextView = finder.castView(view, R.id.coupon_used_textview, "field 'mCouponUsedTextView'");
  }

  /**
   * Clears exactly the ten fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mCouponChoosenLayout = null;
    target.mMeetMinusCouponLeftLayout = null;
    target.mDiscountCouponLeftLayout = null;
    target.mDiscountTextView = null;
    target.mCouponPriceRmbSymbolTextView = null;
    target.mCouponPriceTextView = null;
    target.mCouponNameTextView = null;
    target.mCouponLimitationTextView = null;
    target.mExpirationDateTextView = null;
    target.mCouponUsedTextView = null;
  }
}
