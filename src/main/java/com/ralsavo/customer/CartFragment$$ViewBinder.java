/*
 * Connects a CartFragment to its inflated layout. bind looks up each required view by id, casts it
 * into the matching fragment field, and attaches debounced click listeners that forward to the
 * fragment's continueShopping and checkGoodsLimit. unbind clears the six view fields that bind
 * filled. bind has to run right after inflation, as CartFragment.onCreateView does, because reload
 * reads these fields straight away.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view shows up at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.fragment_cart_null_layout, "field 'mCartNullLayout'");
    target.mCartNullLayout = finder.castView(view, R.id.fragment_cart_null_layout, "field 'mCartNullLayout'");
    view = finder.findRequiredView(source, R.id.fragment_cart_layout, "field 'mCartLayout'");
    target.mCartLayout = finder.castView(view, R.id.fragment_cart_layout, "field 'mCartLayout'");
    view = finder.findRequiredView(source, R.id.cart_total_price, "field 'mCartTotalPriceTextView'");
    target.mCartTotalPriceTextView = finder.castView(view, R.id.cart_total_price, "field 'mCartTotalPriceTextView'");
    view = finder.findRequiredView(source, R.id.cart_freight, "field 'mCartFreeFreightPriceTextView'");
    target.mCartFreeFreightPriceTextView = finder.castView(view, R.id.cart_freight, "field 'mCartFreeFreightPriceTextView'");
    view = finder.findRequiredView(source, R.id.cart_recycler_view, "field 'mGoodsRecyclerView'");
    target.mGoodsRecyclerView = finder.castView(view, R.id.cart_recycler_view, "field 'mGoodsRecyclerView'");
    view = finder.findRequiredView(source, R.id.fragment_title, "field 'mFragmentTitle'");
    target.mFragmentTitle = finder.castView(view, R.id.fragment_title, "field 'mFragmentTitle'");
    // Two different ids route to the same continueShopping. That method tells the two buttons
    // apart by the id of the clicked view passed in as p0.
    view = finder.findRequiredView(source, R.id.cart_no_goods_shopping, "method 'continueShopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.continueShopping(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_continue_shopping_button, "method 'continueShopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.continueShopping(p0);
      }
    });
    // checkGoodsLimit takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.cart_settle_button, "method 'checkGoodsLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.checkGoodsLimit();
      }
    });
  }

  /**
   * Clears the same six fields that bind assigned. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mCartNullLayout = null;
    target.mCartLayout = null;
    target.mCartTotalPriceTextView = null;
    target.mCartFreeFreightPriceTextView = null;
    target.mGoodsRecyclerView = null;
    target.mFragmentTitle = null;
  }
}
