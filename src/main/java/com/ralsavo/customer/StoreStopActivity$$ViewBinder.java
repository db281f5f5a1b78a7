/*
 * Butter Knife binder for StoreStopActivity. bind looks up the reason and open-time text views by
 * id, casts them and assigns them to the activity's fields. It also wires two buttons to
 * visitOthers and enterStill through debouncing click listeners, while unbind clears only the two
 * field references.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class StoreStopActivity$$ViewBinder<T extends StoreStopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field or method description when the id is absent
    // from the layout; the target's fields and methods must be non-private for this class to reach
    // them.
    view = finder.findRequiredView(source, R.id.store_stop_reason_textview, "field 'mReasonTextView'");
    target.mReasonTextView = finder.castView(view, R.id.store_stop_reason_textview, "field 'mReasonTextView'");
    view = finder.findRequiredView(source, R.id.store_stop_open_time_textview, "field 'mOpenAtTextView'");
    target.mOpenAtTextView = finder.castView(view, R.id.store_stop_open_time_textview, "field 'mOpenAtTextView'");
    view = finder.findRequiredView(source, R.id.store_stop_enter_others_button, "method 'visitOthers'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.visitOthers();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEnterStill, "method 'enterStill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.enterStill();
      }
    });
  }

  @Override public void unbind(T target) {
    // The click listeners set in bind stay attached; only the view references are released.
    target.mReasonTextView = null;
    target.mOpenAtTextView = null;
  }
}
