/*
 * Connects the splash layout's five views to the matching fields of a SplashActivity, and clears
 * them again on unbind. No click handlers are wired here; the activity sets those itself.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description when an id is absent, so all five views must
    // exist in the splash layout.
    view = finder.findRequiredView(source, R.id.layoutSplash, "field 'layoutSplash'");
    target.layoutSplash = finder.castView(view, R.id.layoutSplash, "field 'layoutSplash'");
    view = finder.findRequiredView(source, R.id.layoutAdvert, "field 'layoutAdvert'");
    target.layoutAdvert = finder.castView(view, R.id.layoutAdvert, "field 'layoutAdvert'");
    view = finder.findRequiredView(source, R.id.imageAdvert, "field 'imageAdvert'");
    target.imageAdvert = finder.castView(view, R.id.imageAdvert, "field 'imageAdvert'");
    view = finder.findRequiredView(source, R.id.textViewCountDown, "field 'textViewCountDown'");
    target.textViewCountDown = finder.castView(view, R.id.textViewCountDown, "field 'textViewCountDown'");
    view = finder.findRequiredView(source, R.id.layoutClose, "field 'layoutClose'");
    target.layoutClose = finder.castView(view, R.id.layoutClose, "field 'layoutClose'");
  }

  /**
   * Nulls the five fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.layoutSplash = null;
    target.layoutAdvert = null;
    target.imageAdvert = null;
    target.textViewCountDown = null;
    target.layoutClose = null;
  }
}
