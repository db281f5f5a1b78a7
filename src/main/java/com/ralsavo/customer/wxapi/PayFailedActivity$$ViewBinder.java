/*
 * Binds PayFailedActivity's continue-payment button to continuePay. It fails if the view is
 * missing and uses a debouncing listener that ignores rapid repeat clicks.
 */
package com.ralsavo.customer.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class PayFailedActivity$$ViewBinder<T extends com.ralsavo.customer.wxapi.PayFailedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_failed_pay_continue_button, "method 'continuePay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.continuePay();
        }
      });
  }

  /**
   * Nothing needs clearing here, because no view fields are stored on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
