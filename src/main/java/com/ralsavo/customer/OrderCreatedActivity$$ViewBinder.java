/*
 * Binds OrderCreatedActivity's views for ButterKnife: two layouts are looked up and cast into
 * fields, and five views get click listeners that call the activity's matching methods. Each
 * listener is a DebouncingOnClickListener, which ignores a second click arriving in quick
 * succession. As a result, a double tap does not start a payment or a refresh twice.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderCreatedActivity$$ViewBinder<T extends OrderCreatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_created_refresh_pay_info_layout, "field 'mRefreshPayInfoLayout'");
    target.mRefreshPayInfoLayout = finder.castView(view, R.id.order_created_refresh_pay_info_layout, "field 'mRefreshPayInfoLayout'");
    view = finder.findRequiredView(source, R.id.order_created_contact_support_layout, "field 'mContactSupportLayout'");
    target.mContactSupportLayout = finder.castView(view, R.id.order_created_contact_support_layout, "field 'mContactSupportLayout'");
    // Views bound only to methods are still required: a missing id throws here even though no
    // field keeps the view.
    view = finder.findRequiredView(source, R.id.order_created_view_order_textview, "method 'viewOrderDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewOrderDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_pay_complete_button, "method 'payCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.payCompleted();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_pay_continue_button, "method 'continuePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.continuePay();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_contact_support_button, "method 'contactSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.contactSupport();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_refresh_pay_info_button, "method 'refreshPayInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.refreshPayInfo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared. The click listeners stay attached to their views and keep
    // referring to the target for as long as those views exist.
    target.mRefreshPayInfoLayout = null;
    target.mContactSupportLayout = null;
  }
}
