/*
 * Connects the register screen's views to the matching fields and click methods of a
 * RegisterActivity, and later clears those fields. bind looks up each view by id in the given
 * source, casts it and stores it on the target. Four views also get click listeners that call back
 * into the target. unbind reverses only the field assignments.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from the
   * source, so every view listed here must exist in the layout. The castView call then checks that
   * the view fits the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTextPhone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.editTextPhone, "field 'editTextPhone'");
    view = finder.findRequiredView(source, R.id.editTextCode, "field 'editTextCode'");
    target.editTextCode = finder.castView(view, R.id.editTextCode, "field 'editTextCode'");
    view = finder.findRequiredView(source, R.id.editTextInviteCode, "field 'editTextInviteCode'");
    target.editTextInviteCode = finder.castView(view, R.id.editTextInviteCode, "field 'editTextInviteCode'");
    // layoutAgreement is used twice: it is stored as a field and also routes clicks to
    // onLayoutAgreement. That is why its description names both.
    view = finder.findRequiredView(source, R.id.layoutAgreement, "field 'layoutAgreement' and method 'onLayoutAgreement'");
    target.layoutAgreement = finder.castView(view, R.id.layoutAgreement, "field 'layoutAgreement'");
    // DebouncingOnClickListener drops a click that follows another too closely. This keeps a
    // double tap from toggling the agreement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayoutAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onBtnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    // The same debouncing keeps a fast double tap on the register button from sending two
    // registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewAgreeCheck, "field 'imageViewAgreeCheck'");
    target.imageViewAgreeCheck = finder.castView(view, R.id.imageViewAgreeCheck, "field 'imageViewAgreeCheck'");
    view = finder.findRequiredView(source, R.id.layoutVoiceVer, "field 'layoutVoiceVer'");
    target.layoutVoiceVer = finder.castView(view, R.id.layoutVoiceVer, "field 'layoutVoiceVer'");
    // textViewAgreement is only a click target with no field, so unbind has nothing to clear for
    // it. textViewSendVoiceVeri below works the same way.
    view = finder.findRequiredView(source, R.id.textViewAgreement, "method 'onTextViewAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTextViewAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewSendVoiceVeri, "method 'onSendVoiceVeri'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendVoiceVeri();
      }
    });
  }

  /**
   * unbind nulls only the seven stored fields. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.editTextPhone = null;
    target.editTextCode = null;
    target.editTextInviteCode = null;
    target.layoutAgreement = null;
    target.btnRegister = null;
    target.imageViewAgreeCheck = null;
    target.layoutVoiceVer = null;
  }
}
