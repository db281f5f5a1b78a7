/*
 * Binds WebViewTestActivity's URL field and Go button to views through the Butter Knife finder,
 * after the parent binder has set the inherited bindings; unbind clears the field after the
 * parent's cleanup.
 */
package com.ralsavo.customer.feature.web;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewTestActivity$$ViewBinder<T extends com.ralsavo.customer.feature.web.WebViewTestActivity> extends com.ralsavo.customer.feature.web.WebViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bindings run first, so WebViewActivity's own fields are set before this subclass
    // adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.editTextUrl, "field 'editTextUrl'");
    target.editTextUrl = finder.castView(view, R.id.editTextUrl, "field 'editTextUrl'");
    view = finder.findRequiredView(source, R.id.btnGoto, "method 'onClickbtnGoto'");
    // findRequiredView fails when btnGoto is missing from the layout. The debouncing listener
    // drops rapid repeat taps and then forwards to onClickbtnGoto.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickbtnGoto();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared here; the click listener set in bind stays attached to the button.
    target.editTextUrl = null;
  }
}
