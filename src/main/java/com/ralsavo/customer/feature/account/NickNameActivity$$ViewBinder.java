/*
 * Wires NickNameActivity's views for ButterKnife. bind looks up the nickname field and the modify
 * button in the given source, casts them into the activity's fields, and routes debounced clicks
 * on the button to confirmModify. unbind clears both fields so the activity no longer holds the
 * views.
 */
package com.ralsavo.customer.feature.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name_edittext, "field 'mNickNameEditTextView'");
    target.mNickNameEditTextView = finder.castView(view, R.id.nick_name_edittext, "field 'mNickNameEditTextView'");
    view = finder.findRequiredView(source, R.id.nick_name_modify_button, "field 'mModifyButton' and method 'confirmModify'");
    target.mModifyButton = finder.castView(view, R.id.nick_name_modify_button, "field 'mModifyButton'");
    // The listener goes on the modify button's view, the one just found, because view is reused
    // for each lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmModify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNickNameEditTextView = null;
    target.mModifyButton = null;
  }
}
