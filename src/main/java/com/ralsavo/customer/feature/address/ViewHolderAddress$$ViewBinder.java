/*
 * Binds the address row's views for ViewHolderAddress: the community-and-detail text, name, phone,
 * edit icon and the clickable content area. Each is looked up as required in the given source and
 * cast into the holder's field. No click handlers are set here, and unbind nulls the five fields.
 */
package com.ralsavo.customer.feature.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ViewHolderAddress$$ViewBinder<T extends ViewHolderAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_receiver, "field 'mAddressReceiver'");
    target.mAddressReceiver = finder.castView(view, R.id.address_receiver, "field 'mAddressReceiver'");
    view = finder.findRequiredView(source, R.id.address_receiver_name, "field 'mReceiverName'");
    target.mReceiverName = finder.castView(view, R.id.address_receiver_name, "field 'mReceiverName'");
    view = finder.findRequiredView(source, R.id.address_receiver_phone, "field 'mReceiverPhone'");
    target.mReceiverPhone = finder.castView(view, R.id.address_receiver_phone, "field 'mReceiverPhone'");
    view = finder.findRequiredView(source, R.id.address_imageview_edit, "field 'mEditAddrss'");
    target.mEditAddrss = finder.castView(view, R.id.address_imageview_edit, "field 'mEditAddrss'");
    // rlContent is the view that AdapterAddress gives its row click listener on every bind.
    view = finder.findRequiredView(source, R.id.address_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.address_content, "field 'rlContent'");
  }

  @Override public void unbind(T target) {
    target.mAddressReceiver = null;
    target.mReceiverName = null;
    target.mReceiverPhone = null;
    target.mEditAddrss = null;
    target.rlContent = null;
  }
}
