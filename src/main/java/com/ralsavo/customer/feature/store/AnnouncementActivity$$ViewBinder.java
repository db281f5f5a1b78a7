/*
 * Binds AnnouncementActivity's content text and close image to their layout views and sends a
 * click on the close image to onBtnClose; unbind clears both fields. If either id is missing from
 * the layout, bind fails at that lookup.
 */
package com.ralsavo.customer.feature.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class AnnouncementActivity$$ViewBinder<T extends AnnouncementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.announcement_content_textview, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.announcement_content_textview, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.announcement_close_button, "field 'mCloseButton' and method 'onBtnClose'");
    target.mCloseButton = finder.castView(view, R.id.announcement_close_button, "field 'mCloseButton'");
    // The debouncing listener ignores a repeat tap that arrives before the previous one is reset,
    // so close runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContentTextView = null;
    target.mCloseButton = null;
  }
}
