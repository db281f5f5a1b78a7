/*
 * Binds the feedback text input by id into the activity's field and nulls it again on unbind.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

public class FeedbackActivity$$ViewBinder<T extends com.ralsavo.customer.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_text_input, "field 'mFeedbackEditText'");
    target.mFeedbackEditText = finder.castView(view, R.id.feedback_text_input, "field 'mFeedbackEditText'");
  }

  @Override public void unbind(T target) {
    target.mFeedbackEditText = null;
  }
}
