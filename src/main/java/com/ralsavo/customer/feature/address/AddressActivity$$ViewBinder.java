/*
 * Binds AddressActivity's list, empty-state layout and add button from the given source, casting
 * each into the activity's field. Debounced taps on the add button go to addAddress, and unbind
 * sets all three fields back to null.
 */
package com.ralsavo.customer.feature.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so each of these
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.address_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.address_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.address_null_layout, "field 'mNullLayout'");
    target.mNullLayout = finder.castView(view, R.id.address_null_layout, "field 'mNullLayout'");
    view = finder.findRequiredView(source, R.id.address_add_new, "field 'mAddAddress' and method 'addAddress'");
    target.mAddAddress = finder.castView(view, R.id.address_add_new, "field 'mAddAddress'");
    // Attached to the add button's view, the last one looked up before this call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNullLayout = null;
    target.mAddAddress = null;
  }
}
