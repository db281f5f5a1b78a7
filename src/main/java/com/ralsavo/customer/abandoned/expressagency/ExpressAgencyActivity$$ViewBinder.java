/*
 * Binds ExpressAgencyActivity's tab strip and view pager fields to the views with matching ids,
 * and clears both fields again on unbind.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ralsavo.customer.R;

public class ExpressAgencyActivity$$ViewBinder<T extends ExpressAgencyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView and then cast to the field's type; the descriptions
   * name the field that could not be filled. The activity's onCreate uses both fields, so bind
   * must have run before that code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.pagerSlidingTabStrip, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Drops both view references so the activity no longer holds them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
  }
}
