/*
 * Binds the fragment's hint text view from the given source view by id and nulls that field on
 * unbind.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ExpressNullFragment$$ViewBinder<T extends com.ralsavo.customer.ExpressNullFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_null_hint_textview, "field 'mHintTextView'");
    target.mHintTextView = finder.castView(view, R.id.express_null_hint_textview, "field 'mHintTextView'");
  }

  @Override public void unbind(T target) {
    target.mHintTextView = null;
  }
}
