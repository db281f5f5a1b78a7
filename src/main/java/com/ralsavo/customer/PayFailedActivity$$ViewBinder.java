/*
 * Connects PayFailedActivity's two buttons to its handlers with debouncing click listeners. The
 * details button calls viewOrderDetails and the continue button calls continuePay. No fields are
 * bound, so unbind has nothing to clear.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayFailedActivity$$ViewBinder<T extends com.ralsavo.customer.PayFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup raises an error naming the method if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.pay_failed_view_details_button, "method 'viewOrderDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.viewOrderDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_failed_pay_continue_button, "method 'continuePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.continuePay();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
