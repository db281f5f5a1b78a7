/*
 * Connects the address screen's layout views to the activity's four input fields. bind looks up
 * each view by id, casts it to the field's type and assigns it. unbind clears the same fields to
 * null so the activity stops holding those views.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails during bind, and the
   * quoted text names the field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_receiver_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.address_receiver_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.address_receiver_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.address_receiver_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.address_receiver_community, "field 'mCommunityTextView'");
    target.mCommunityTextView = finder.castView(view, R.id.address_receiver_community, "field 'mCommunityTextView'");
    view = finder.findRequiredView(source, R.id.address_receiver_room, "field 'mRoomEditText'");
    target.mRoomEditText = finder.castView(view, R.id.address_receiver_room, "field 'mRoomEditText'");
  }

  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mPhoneEditText = null;
    target.mCommunityTextView = null;
    target.mRoomEditText = null;
  }
}
