/*
 * Generated binder that wires the two buttons of the express-submitted screen to the activity's
 * done and shop methods.
 */
package com.ralsavo.customer.feature.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

// Generated code from Butter Knife. Do not modify!
public class ExpressSubmitedActivity$$ViewBinder<T extends ExpressSubmitedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both listeners are DebouncingOnClickListener, which drops clicks that arrive in quick
    // succession so a double tap fires the handler once.
    view = finder.findRequiredView(source, R.id.express_submited_shop_negative_button, "method 'done'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.done();
        }
      });
    view = finder.findRequiredView(source, R.id.express_submited_shop_positive_button, "method 'shop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.shop();
        }
      });
  }

  /**
   * Nothing is cleared here because the binder stores no view fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
