/*
 * Connects a ViewHolderCoupon to the views of its inflated item layout. bind looks up each of the
 * seventeen views by resource id in source, casts it to the declared type of the matching public
 * field and stores it in the target. unbind sets those same fields back to null. bind has to run
 * before any code on the holder reads the fields, and after unbind the holder must not touch them
 * until it is bound again.
 */
package com.ralsavo.customer.feature.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

/**
 * Typed on T so that one binder serves ViewHolderCoupon and any subclass, since it only writes
 * fields declared on ViewHolderCoupon.
 */
public class ViewHolderCoupon$$ViewBinder<T extends ViewHolderCoupon> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the item root view handed in by ButterKnife.bind, and finder knows how to search it.
   * Every view here is required, so findRequiredView throws an exception naming the field in the
   * quoted description when an id is absent from the layout, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the local view: the first call finds the view, and the second casts it to
    // the field's type (ViewGroup, TextView or ImageView), failing with the field's name if the
    // layout holds a different kind of view.
    view = finder.findRequiredView(source, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    target.mCouponChoosenLayout = finder.castView(view, R.id.coupon_choosed_layout, "field 'mCouponChoosenLayout'");
    view = finder.findRequiredView(source, R.id.coupon_meetminus_left_layout, "field 'mMeetMinusCouponLeftLayout'");
    target.mMeetMinusCouponLeftLayout = finder.castView(view, R.id.coupon_meetminus_left_layout, "field 'mMeetMinusCouponLeftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_discount_left_layout, "field 'mDiscountCouponLeftLayout'");
    target.mDiscountCouponLeftLayout = finder.castView(view, R.id.coupon_discount_left_layout, "field 'mDiscountCouponLeftLayout'");
    view = finder.findRequiredView(source, R.id.coupon_discount_unit_textview, "field 'mDiscountUnitTextView'");
    target.mDiscountUnitTextView = finder.castView(view, R.id.coupon_discount_unit_textview, "field 'mDiscountUnitTextView'");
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
    view = finder.findRequiredView(source, R.id.coupon_community_name, "field 'mCommunityName'");
    target.mCommunityName = finder.castView(view, R.id.coupon_community_name, "field 'mCommunityName'");
    // All four coloured header images are bound here, and ViewHolderCoupon switches between them
    // by toggling their visibility.
    view = finder.findRequiredView(source, R.id.imageHeaderGreen, "field 'imageHeaderGreen'");
    target.imageHeaderGreen = finder.castView(view, R.id.imageHeaderGreen, "field 'imageHeaderGreen'");
    view = finder.findRequiredView(source, R.id.imageHeaderYellow, "field 'imageHeaderYellow'");
    target.imageHeaderYellow = finder.castView(view, R.id.imageHeaderYellow, "field 'imageHeaderYellow'");
    view = finder.findRequiredView(source, R.id.imageHeaderRed, "field 'imageHeaderRed'");
    target.imageHeaderRed = finder.castView(view, R.id.imageHeaderRed, "field 'imageHeaderRed'");
    view = finder.findRequiredView(source, R.id.imageHeaderGrey, "field 'imageHeaderGrey'");
    target.imageHeaderGrey = finder.castView(view, R.id.imageHeaderGrey, "field 'imageHeaderGrey'");
    view = finder.findRequiredView(source, R.id.textViewCommunityName, "field 'textViewCommunityName'");
    target.textViewCommunityName = finder.castView(view, R.id.textViewCommunityName, "field 'textViewCommunityName'");
  }

  /**
   * Drops every reference set in bind, in the same field order, so the holder no longer keeps the
   * item's views alive; reading a field afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.mCouponChoosenLayout = null;
    target.mMeetMinusCouponLeftLayout = null;
    target.mDiscountCouponLeftLayout = null;
    target.mDiscountUnitTextView = null;
    target.mDiscountTextView = null;
    target.mCouponPriceRmbSymbolTextView = null;
    target.mCouponPriceTextView = null;
    target.mCouponNameTextView = null;
    target.mCouponLimitationTextView = null;
    target.mExpirationDateTextView = null;
    target.mCouponUsedTextView = null;
    target.mCommunityName = null;
    target.imageHeaderGreen = null;
    target.imageHeaderYellow = null;
    target.imageHeaderRed = null;
    target.imageHeaderGrey = null;
    target.textViewCommunityName = null;
  }
}
