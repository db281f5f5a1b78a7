/*
 * Binds ExpressOrderCreatedResult's result image and result text fields to their views by id, and
 * clears them again on unbind.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ExpressOrderCreatedResult$$ViewBinder<T extends ExpressOrderCreatedResult> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view with findRequiredView and casts it to the field's type before onCreate sets
   * the image and text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewResult, "field 'imageViewResult'");
    target.imageViewResult = finder.castView(view, R.id.imageViewResult, "field 'imageViewResult'");
    view = finder.findRequiredView(source, R.id.textViewResult, "field 'textViewResult'");
    target.textViewResult = finder.castView(view, R.id.textViewResult, "field 'textViewResult'");
  }

  /**
   * Drops both view references held by the activity.
   */
  @Override public void unbind(T target) {
    target.imageViewResult = null;
    target.textViewResult = null;
  }
}
