/*
 * Wires the two buttons of the submitted screen to the activity's done and shop methods through
 * debouncing click listeners. No fields are bound, so unbind has nothing to clear.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExpressSubmitedActivity$$ViewBinder<T extends com.ralsavo.customer.ExpressSubmitedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_submited_shop_negative_button, "method 'done'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.done();
      }
    });
    view = finder.findRequiredView(source, R.id.express_submited_shop_positive_button, "method 'shop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shop();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
