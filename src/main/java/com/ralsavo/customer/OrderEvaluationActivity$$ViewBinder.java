/*
 * Wires an OrderEvaluationActivity to its layout for ButterKnife. bind looks up each view by id in
 * source, casts it to the type of the matching field, and stores it on the target. It then
 * attaches a click listener to the submit button that calls submitEvaluation. unbind clears the
 * same six fields so the activity stops holding those views.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderEvaluationActivity$$ViewBinder<T extends com.ralsavo.customer.OrderEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only names the field in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.order_evaluation_speed_level, "field 'mSpeedLevelTextView'");
    target.mSpeedLevelTextView = finder.castView(view, R.id.order_evaluation_speed_level, "field 'mSpeedLevelTextView'");
    view = finder.findRequiredView(source, R.id.order_evaluation_service_level, "field 'mServiceLevelTextView'");
    target.mServiceLevelTextView = finder.castView(view, R.id.order_evaluation_service_level, "field 'mServiceLevelTextView'");
    view = finder.findRequiredView(source, R.id.order_evaluation_speed_ratingBar, "field 'mSpeedRatingBar'");
    target.mSpeedRatingBar = finder.castView(view, R.id.order_evaluation_speed_ratingBar, "field 'mSpeedRatingBar'");
    view = finder.findRequiredView(source, R.id.order_evaluation_service_ratingBar, "field 'mServiceRatingBar'");
    target.mServiceRatingBar = finder.castView(view, R.id.order_evaluation_service_ratingBar, "field 'mServiceRatingBar'");
    view = finder.findRequiredView(source, R.id.order_evaluation_other_editText, "field 'mOtherAdviceEditText'");
    target.mOtherAdviceEditText = finder.castView(view, R.id.order_evaluation_other_editText, "field 'mOtherAdviceEditText'");
    // One lookup serves both the field and the click method, so its description names both of
    // them.
    view = finder.findRequiredView(source, R.id.order_evaluation_submit_button, "field 'mSubmitButton' and method 'submitEvaluation'");
    target.mSubmitButton = finder.castView(view, R.id.order_evaluation_submit_button, "field 'mSubmitButton'");
    // A debouncing listener drops a click that comes in right after another one, so a quick double
    // tap calls submitEvaluation only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submitEvaluation();
      }
    });
  }

  /**
   * Nulls every field that bind set; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mSpeedLevelTextView = null;
    target.mServiceLevelTextView = null;
    target.mSpeedRatingBar = null;
    target.mServiceRatingBar = null;
    target.mOtherAdviceEditText = null;
    target.mSubmitButton = null;
  }
}
