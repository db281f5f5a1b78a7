/*
 * Binds the contact name, phone and address text views of ExpressIntroductionActivity and attaches
 * a click handler on the call view that runs contactStore.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ExpressIntroductionActivity$$ViewBinder<T extends ExpressIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and cast to its field type. A missing id is reported
   * with the given field or method description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_intro_contact_name_textview, "field 'mContactNameTextView'");
    target.mContactNameTextView = finder.castView(view, R.id.express_intro_contact_name_textview, "field 'mContactNameTextView'");
    view = finder.findRequiredView(source, R.id.express_intro_contact_phone_textview, "field 'mContactPhoneTextView'");
    target.mContactPhoneTextView = finder.castView(view, R.id.express_intro_contact_phone_textview, "field 'mContactPhoneTextView'");
    view = finder.findRequiredView(source, R.id.express_intro_contact_address_textview, "field 'mContactAddressTextView'");
    target.mContactAddressTextView = finder.castView(view, R.id.express_intro_contact_address_textview, "field 'mContactAddressTextView'");
    // The call view is looked up only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.express_intro_call, "method 'contactStore'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens only one message screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.contactStore();
      }
    });
  }

  /**
   * Clears the three text view fields only; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mContactNameTextView = null;
    target.mContactPhoneTextView = null;
    target.mContactAddressTextView = null;
  }
}
