/*
 * Attaches the login screen's views to a LoginActivity. bind looks up eight views by resource id
 * in the source, casts each one to its field's type and stores it on the target. It also sends
 * clicks on four of those views to the activity's onLoginBtn, onSendVoiceCode, onAgreement and
 * onLayoutAgreement methods. unbind clears the same eight fields. bind must therefore run before
 * the activity reads any of them, and unbind only after it stops using them.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends com.ralsavo.customer.LoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the layout, so a removed or renamed view shows up at bind time rather than as a later null.
    // castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.login_phone_number_edittext, "field 'mPhoneNumberEditText'");
    target.mPhoneNumberEditText = finder.castView(view, R.id.login_phone_number_edittext, "field 'mPhoneNumberEditText'");
    view = finder.findRequiredView(source, R.id.login_veri_code_edittext, "field 'mVeriCodeEditText'");
    target.mVeriCodeEditText = finder.castView(view, R.id.login_veri_code_edittext, "field 'mVeriCodeEditText'");
    view = finder.findRequiredView(source, R.id.login_login_button, "field 'mLoginButton' and method 'onLoginBtn'");
    target.mLoginButton = finder.castView(view, R.id.login_login_button, "field 'mLoginButton'");
    // The listener is set on the same view object just stored in mLoginButton.
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // onLoginBtn once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onLoginBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.login_voice_veri_code_textview, "field 'mSendVoiceCodeTextView' and method 'onSendVoiceCode'");
    target.mSendVoiceCodeTextView = finder.castView(view, R.id.login_voice_veri_code_textview, "field 'mSendVoiceCodeTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onSendVoiceCode();
        }
      });
    view = finder.findRequiredView(source, R.id.layoutVoiceVer, "field 'layoutVoiceVer'");
    target.layoutVoiceVer = finder.castView(view, R.id.layoutVoiceVer, "field 'layoutVoiceVer'");
    view = finder.findRequiredView(source, R.id.textViewAgreement, "field 'textViewAgreement' and method 'onAgreement'");
    target.textViewAgreement = finder.castView(view, R.id.textViewAgreement, "field 'textViewAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onAgreement();
        }
      });
    view = finder.findRequiredView(source, R.id.layoutAgreement, "field 'layoutAgreement' and method 'onLayoutAgreement'");
    target.layoutAgreement = finder.castView(view, R.id.layoutAgreement, "field 'layoutAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onLayoutAgreement();
        }
      });
    view = finder.findRequiredView(source, R.id.imageViewAgreeCheck, "field 'imageViewAgreeCheck'");
    target.imageViewAgreeCheck = finder.castView(view, R.id.imageViewAgreeCheck, "field 'imageViewAgreeCheck'");
  }

  /**
   * Nulls only the view fields. The click listeners stay attached to the views themselves, and
   * mSendVeriCodeButton, which this binder never sets, is left alone.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumberEditText = null;
    target.mVeriCodeEditText = null;
    target.mLoginButton = null;
    target.mSendVoiceCodeTextView = null;
    target.layoutVoiceVer = null;
    target.textViewAgreement = null;
    target.layoutAgreement = null;
    target.imageViewAgreeCheck = null;
  }
}
