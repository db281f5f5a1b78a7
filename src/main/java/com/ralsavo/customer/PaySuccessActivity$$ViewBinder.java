/*
 * Connects PaySuccessActivity's three clickable views to its handlers. The two share buttons call
 * shareToFriends and shareToTimeLine, and the order details text calls viewOrderDetails. Each uses
 * a debouncing listener, so a quick double tap leads to a single call. No fields are bound, so
 * unbind is empty.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PaySuccessActivity$$ViewBinder<T extends com.ralsavo.customer.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_success_share_friends_button, "method 'shareToFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareToFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_success_share_timeline_button, "method 'shareToTimeLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareToTimeLine();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_success_view_order_details_textview, "method 'viewOrderDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOrderDetails();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
