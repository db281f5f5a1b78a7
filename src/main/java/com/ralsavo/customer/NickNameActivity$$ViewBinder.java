/*
 * Wires NickNameActivity's edit box and modify button fields to their views and routes taps on the
 * button to confirmModify. unbind clears both fields but leaves the listener on the button.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NickNameActivity$$ViewBinder<T extends com.ralsavo.customer.NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name_edittext, "field 'mNickNameEditTextView'");
    target.mNickNameEditTextView = finder.castView(view, R.id.nick_name_edittext, "field 'mNickNameEditTextView'");
    // One lookup serves both the field and the click handler, so its description names both for
    // the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.nick_name_modify_button, "field 'mModifyButton' and method 'confirmModify'");
    target.mModifyButton = finder.castView(view, R.id.nick_name_modify_button, "field 'mModifyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.confirmModify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNickNameEditTextView = null;
    target.mModifyButton = null;
  }
}
