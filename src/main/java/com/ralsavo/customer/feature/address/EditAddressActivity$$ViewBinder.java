/*
 * Binds EditAddressActivity's name, phone, community and detail fields, plus the delete button and
 * the community picker row, from the given source. Debounced clicks on the delete button go to
 * checkDeleteAddress and clicks on the picker row go to selectComm. unbind nulls all six fields.
 * Every lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.ralsavo.customer.feature.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_address_name_edittext, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.edit_address_name_edittext, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.edit_address_phone_edittext, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.edit_address_phone_edittext, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.textview_address_select_commu_hint, "field 'mCommuTextView'");
    target.mCommuTextView = finder.castView(view, R.id.textview_address_select_commu_hint, "field 'mCommuTextView'");
    view = finder.findRequiredView(source, R.id.edit_address_detail_edittext, "field 'mDetailEditText'");
    target.mDetailEditText = finder.castView(view, R.id.edit_address_detail_edittext, "field 'mDetailEditText'");
    view = finder.findRequiredView(source, R.id.edit_address_delete, "field 'mDeleteAddress' and method 'checkDeleteAddress'");
    target.mDeleteAddress = finder.castView(view, R.id.edit_address_delete, "field 'mDeleteAddress'");
    // Set on the delete view before view is reassigned for the next lookup; moving the next
    // findRequiredView above this line would attach the listener to the picker row instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkDeleteAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_address_select_commu, "field 'mSelectComm' and method 'selectComm'");
    target.mSelectComm = finder.castView(view, R.id.edit_address_select_commu, "field 'mSelectComm'");
    // Same pattern for the picker row: the listener goes on the view found just above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectComm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mPhoneEdit = null;
    target.mCommuTextView = null;
    target.mDetailEditText = null;
    target.mDeleteAddress = null;
    target.mSelectComm = null;
  }
}
