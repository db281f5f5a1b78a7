/*
 * Connects an OrderEvaluationActivity's views to its fields. bind looks up each required view by
 * id in the source, casts it into the matching target field, and puts a debounced click listener
 * on the submit button that calls submitEvaluation. unbind clears the same six fields. bind has to
 * run before the activity touches these fields, and after unbind they are null again.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class OrderEvaluationActivity$$ViewBinder<T extends OrderEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these ids stops binding instead of leaving a field null.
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
    view = finder.findRequiredView(source, R.id.order_evaluation_submit_button, "field 'mSubmitButton' and method 'submitEvaluation'");
    target.mSubmitButton = finder.castView(view, R.id.order_evaluation_submit_button, "field 'mSubmitButton'");
    // The listener goes on the same view that was cast into mSubmitButton.
    // DebouncingOnClickListener filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submitEvaluation();
      }
    });
  }

  /**
   * Only the six fields are nulled, so the target keeps no view references. The click listener set
   * in bind stays on the view.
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
