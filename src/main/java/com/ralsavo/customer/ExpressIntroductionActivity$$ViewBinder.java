/*
 * Binds three contact text views of the activity by id. It also wires the call button to the
 * activity's call method through a debouncing click listener. Unbinding clears the three text
 * fields, but the click listener stays on the view.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExpressIntroductionActivity$$ViewBinder<T extends com.ralsavo.customer.ExpressIntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_intro_contact_name_textview, "field 'mContactNameTextView'");
    target.mContactNameTextView = finder.castView(view, R.id.express_intro_contact_name_textview, "field 'mContactNameTextView'");
    view = finder.findRequiredView(source, R.id.express_intro_contact_phone_textview, "field 'mContactPhoneTextView'");
    target.mContactPhoneTextView = finder.castView(view, R.id.express_intro_contact_phone_textview, "field 'mContactPhoneTextView'");
    view = finder.findRequiredView(source, R.id.express_intro_contact_address_textview, "field 'mContactAddressTextView'");
    target.mContactAddressTextView = finder.castView(view, R.id.express_intro_contact_address_textview, "field 'mContactAddressTextView'");
    // The call button is looked up only to attach a listener, so no field holds it.
    view = finder.findRequiredView(source, R.id.express_intro_call, "method 'call'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // handled. This keeps rapid taps from starting the dialer repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContactNameTextView = null;
    target.mContactPhoneTextView = null;
    target.mContactAddressTextView = null;
  }
}
