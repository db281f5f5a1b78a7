/*
 * Wires an ExpressFragment to the views of its inflated layout: bind resolves each field by id
 * from the source view and stores the cast result, and unbind nulls all eight fields again. Only
 * the loading-failed layout is required, and it also receives the click handler that calls reload.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExpressFragment$$ViewBinder<T extends ExpressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null rather than failing when the id is absent, and castView passes
    // that null through, so these fields can stay null after binding, matching their @Nullable
    // declarations.
    view = finder.findOptionalView(source, R.id.common_progressbar, null);
    target.mProgressBar = finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
    view = finder.findOptionalView(source, R.id.common_content, null);
    target.mContentLayout = finder.castView(view, R.id.common_content, "field 'mContentLayout'");
    // This view is looked up as required because it is both a field and a click target; the
    // description names the method that depends on it.
    view = finder.findRequiredView(source, R.id.common_loading_failed_layout, "method 'reload'");
    target.mLoadingFailedLayout = finder.castView(view, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    // The debouncing listener forwards a click on the failure panel to target.reload(), filtering
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findOptionalView(source, R.id.express_null_hint_textview, null);
    target.mHintTextView = finder.castView(view, R.id.express_null_hint_textview, "field 'mHintTextView'");
    view = finder.findOptionalView(source, R.id.express_count_textview, null);
    target.mCountTextView = finder.castView(view, R.id.express_count_textview, "field 'mCountTextView'");
    view = finder.findOptionalView(source, R.id.express_delivery_time_textview, null);
    target.mDeliveryTimeTextView = finder.castView(view, R.id.express_delivery_time_textview, "field 'mDeliveryTimeTextView'");
    view = finder.findOptionalView(source, R.id.express_address_community_textview, null);
    target.mCommunityTextView = finder.castView(view, R.id.express_address_community_textview, "field 'mCommunityTextView'");
    view = finder.findOptionalView(source, R.id.express_address_edittext, null);
    target.mAddressEditText = finder.castView(view, R.id.express_address_edittext, "field 'mAddressEditText'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mContentLayout = null;
    target.mLoadingFailedLayout = null;
    target.mHintTextView = null;
    target.mCountTextView = null;
    target.mDeliveryTimeTextView = null;
    target.mCommunityTextView = null;
    target.mAddressEditText = null;
  }
}
