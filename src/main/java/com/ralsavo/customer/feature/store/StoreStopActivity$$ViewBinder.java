/*
 * Wires the store-stop screen's views to a StoreStopActivity. bind looks up each required view in
 * source by resource id and casts three of them into the activity's text fields. It also attaches
 * debounced click listeners that forward taps on two buttons to visitOthers and enterStill, so
 * rapid repeat taps are ignored. unbind nulls only the three fields, and the click listeners stay
 * on their views. bind must run before any of those fields is read.
 */
package com.ralsavo.customer.feature.store;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class StoreStopActivity$$ViewBinder<T extends StoreStopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_stop_reason_textview, "field 'mReasonTextView'");
    target.mReasonTextView = finder.castView(view, R.id.store_stop_reason_textview, "field 'mReasonTextView'");
    view = finder.findRequiredView(source, R.id.store_stop_open_time_label, "field 'textViewStopOpenTimeLabel'");
    target.textViewStopOpenTimeLabel = finder.castView(view, R.id.store_stop_open_time_label, "field 'textViewStopOpenTimeLabel'");
    view = finder.findRequiredView(source, R.id.store_stop_open_time_textview, "field 'mOpenAtTextView'");
    target.mOpenAtTextView = finder.castView(view, R.id.store_stop_open_time_textview, "field 'mOpenAtTextView'");
    // The button view is looked up only to hook its listener, so the description string names the
    // method rather than a field for the failure message.
    view = finder.findRequiredView(source, R.id.store_stop_enter_others_button, "method 'visitOthers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.visitOthers();
      }
    });
    view = finder.findRequiredView(source, R.id.btnEnterStill, "method 'enterStill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterStill();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mReasonTextView = null;
    target.textViewStopOpenTimeLabel = null;
    target.mOpenAtTextView = null;
  }
}
