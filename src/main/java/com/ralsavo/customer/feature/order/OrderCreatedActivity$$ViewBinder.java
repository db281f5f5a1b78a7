/*
 * Connects an OrderCreatedActivity to its layout. bind stores two layouts that start hidden and
 * are shown later, and puts debounced click listeners on five controls, each calling one activity
 * method. Every id is required, so a layout missing any of them fails at bind time. unbind clears
 * only the two stored layout fields, and the click listeners stay attached to their views.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class OrderCreatedActivity$$ViewBinder<T extends OrderCreatedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Cast to the field's LinearLayout type. A view of another type in the layout fails here.
    view = finder.findRequiredView(source, R.id.order_created_refresh_pay_info_layout, "field 'mRefreshPayInfoLayout'");
    target.mRefreshPayInfoLayout = finder.castView(view, R.id.order_created_refresh_pay_info_layout, "field 'mRefreshPayInfoLayout'");
    view = finder.findRequiredView(source, R.id.order_created_contact_support_layout, "field 'mContactSupportLayout'");
    target.mContactSupportLayout = finder.castView(view, R.id.order_created_contact_support_layout, "field 'mContactSupportLayout'");
    // Click-only views are not stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.order_created_view_order_textview, "method 'viewOrderDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOrderDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_pay_complete_button, "method 'payCompleted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payCompleted();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_pay_continue_button, "method 'continuePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.continuePay();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_contact_support_button, "method 'contactSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.contactSupport();
      }
    });
    view = finder.findRequiredView(source, R.id.order_created_refresh_pay_info_button, "method 'refreshPayInfo'");
    // Both the refresh button and the pay-complete button end up calling refreshPayInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refreshPayInfo();
      }
    });
  }

  /**
   * Both fields are nulled, so later code must not touch them after unbind.
   */
  @Override public void unbind(T target) {
    target.mRefreshPayInfoLayout = null;
    target.mContactSupportLayout = null;
  }
}
