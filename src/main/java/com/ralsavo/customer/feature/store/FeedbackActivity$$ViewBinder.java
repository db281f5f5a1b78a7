/*
 * Binds FeedbackActivity's feedback text field, its six type radio buttons and the submit button
 * to their layout views. Clicks on the radio buttons and the submit button go to the activity's
 * handler of the matching name. Each lookup needs the id to be present and the view to match the
 * field's type, and fails with the quoted description otherwise. unbind clears all eight fields
 * but leaves the listeners on the views.
 */
package com.ralsavo.customer.feature.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text field gets no click handler; its text is read only when submit is tapped.
    view = finder.findRequiredView(source, R.id.editTextFeedback, "field 'editTextFeedback'");
    target.editTextFeedback = finder.castView(view, R.id.editTextFeedback, "field 'editTextFeedback'");
    view = finder.findRequiredView(source, R.id.radioBtnQuality, "field 'radioBtnQuality' and method 'onRadioBtnQuality'");
    target.radioBtnQuality = finder.castView(view, R.id.radioBtnQuality, "field 'radioBtnQuality'");
    // The radio buttons use click listeners, not a checked-change listener, so onRadioBtnQuality
    // runs on a tap and not when code calls setChecked on the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnQuality();
      }
    });
    view = finder.findRequiredView(source, R.id.radioBtnSoftware, "field 'radioBtnSoftware' and method 'onRadioBtnSoftware'");
    target.radioBtnSoftware = finder.castView(view, R.id.radioBtnSoftware, "field 'radioBtnSoftware'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnSoftware();
      }
    });
    view = finder.findRequiredView(source, R.id.radioBtnDelivery, "field 'radioBtnDelivery' and method 'onRadioBtnDelivery'");
    target.radioBtnDelivery = finder.castView(view, R.id.radioBtnDelivery, "field 'radioBtnDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnDelivery();
      }
    });
    view = finder.findRequiredView(source, R.id.radioBtnPromotion, "field 'radioBtnPromotion' and method 'onRadioBtnPromotion'");
    target.radioBtnPromotion = finder.castView(view, R.id.radioBtnPromotion, "field 'radioBtnPromotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnPromotion();
      }
    });
    view = finder.findRequiredView(source, R.id.radioBtnRefund, "field 'radioBtnRefund' and method 'onRadioBtnRefund'");
    target.radioBtnRefund = finder.castView(view, R.id.radioBtnRefund, "field 'radioBtnRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnRefund();
      }
    });
    view = finder.findRequiredView(source, R.id.radioBtnOther, "field 'radioBtnOther' and method 'onRadioBtnOther'");
    target.radioBtnOther = finder.castView(view, R.id.radioBtnOther, "field 'radioBtnOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnOther();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // A second tap that arrives before the debounce resets is dropped, so a quick double tap calls
    // onBtnSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSubmit();
      }
    });
  }

  /**
   * Once the fields are null the activity's handlers must not run, yet the listeners left on the
   * views can still call into the activity.
   */
  @Override public void unbind(T target) {
    target.editTextFeedback = null;
    target.radioBtnQuality = null;
    target.radioBtnSoftware = null;
    target.radioBtnDelivery = null;
    target.radioBtnPromotion = null;
    target.radioBtnRefund = null;
    target.radioBtnOther = null;
    target.btnSubmit = null;
  }
}
