/*
 * Connects VoiceVerifyActivity's six view fields to the views in its layout and sends clicks on
 * three of them to the activity's handlers. bind looks up each required view by id in source,
 * casts it to the field's declared type and stores it on target. For the clickable views it then
 * attaches a debouncing listener. unbind clears all six fields. bind must run after the layout is
 * in place, or the required lookups fail.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;
import com.ralsavo.customer.views.SendValidationButton;

public class VoiceVerifyActivity$$ViewBinder<T extends VoiceVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout that
    // lacks any of these ids stops binding at that step.
    view = finder.findRequiredView(source, R.id.voice_verify_code_edittext, "field 'mVoiceCodeEdit'");
    target.mVoiceCodeEdit = finder.castView(view, R.id.voice_verify_code_edittext, "field 'mVoiceCodeEdit'");
    view = finder.findRequiredView(source, R.id.voice_verify_button, "field 'mSendVCode' and method 'onClickSendVCode'");
    target.mSendVCode = finder.castView(view, R.id.voice_verify_button, "field 'mSendVCode'");
    // The listener goes on the same view just stored in mSendVCode. Debouncing drops a repeat
    // click that arrives before the previous click's reset runs on the main thread, so one quick
    // double tap sends one verification request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSendVCode();
      }
    });
    view = finder.findRequiredView(source, R.id.voice_verify_notice_incoming_text, "field 'mNoticeIncomingTextView'");
    target.mNoticeIncomingTextView = finder.castView(view, R.id.voice_verify_notice_incoming_text, "field 'mNoticeIncomingTextView'");
    view = finder.findRequiredView(source, R.id.voice_verify_getvcode_button, "field 'mGetVCodeButton' and method 'onClickGetVoiceCode'");
    target.mGetVCodeButton = finder.castView(view, R.id.voice_verify_getvcode_button, "field 'mGetVCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGetVoiceCode();
      }
    });
    view = finder.findRequiredView(source, R.id.voice_verify_error_text, "field 'mVerifyErrorText'");
    target.mVerifyErrorText = finder.castView(view, R.id.voice_verify_error_text, "field 'mVerifyErrorText'");
    view = finder.findRequiredView(source, R.id.textViewFreeLine, "field 'textViewFreeLine' and method 'onClickTextViewFreeLine'");
    target.textViewFreeLine = finder.castView(view, R.id.textViewFreeLine, "field 'textViewFreeLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTextViewFreeLine();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mVoiceCodeEdit = null;
    target.mSendVCode = null;
    target.mNoticeIncomingTextView = null;
    target.mGetVCodeButton = null;
    target.mVerifyErrorText = null;
    target.textViewFreeLine = null;
  }
}
