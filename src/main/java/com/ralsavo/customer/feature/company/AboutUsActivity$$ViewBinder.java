/*
 * Connects the version label and three contact rows of AboutUsActivity to an inflated layout. The
 * rows call mailListener, phoneListener and wechatListener.
 */
package com.ralsavo.customer.feature.company;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_appname_version_textview, "field 'mAppNameVersion'");
    target.mAppNameVersion = finder.castView(view, R.id.about_appname_version_textview, "field 'mAppNameVersion'");
    // This row is looked up only to attach a click handler, not stored in a field.
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view = finder.findRequiredView(source, R.id.abs_rl_mail, "method 'mailListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.mailListener();
      }
    });
    view = finder.findRequiredView(source, R.id.abs_rl_phone, "method 'phoneListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.phoneListener();
      }
    });
    view = finder.findRequiredView(source, R.id.abs_rl_wechat, "method 'wechatListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.wechatListener();
      }
    });
  }

  /**
   * Only the stored field is cleared. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAppNameVersion = null;
  }
}
