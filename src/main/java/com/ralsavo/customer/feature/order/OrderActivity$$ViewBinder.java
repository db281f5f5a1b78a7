/*
 * Connects an OrderActivity to the views of its layout through the ButterKnife Finder, and drops
 * those references again on unbind. bind looks up each required id, casts it to the field's
 * declared type and stores it on the target. The two badge containers get click listeners that
 * call the activity's tab-switch methods. unbind nulls the seven view fields but leaves the
 * listeners on the views.
 */
package com.ralsavo.customer.feature.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;
import com.ralsavo.customer.views.BadgeView;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the source, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.order_tab_widget, "field 'mTabContainer'");
    target.mTabContainer = finder.castView(view, R.id.order_tab_widget, "field 'mTabContainer'");
    view = finder.findRequiredView(source, R.id.order_tab_processing, "field 'mProcessingButton'");
    target.mProcessingButton = finder.castView(view, R.id.order_tab_processing, "field 'mProcessingButton'");
    view = finder.findRequiredView(source, R.id.order_tab_finished, "field 'mFinishedButton'");
    target.mFinishedButton = finder.castView(view, R.id.order_tab_finished, "field 'mFinishedButton'");
    view = finder.findRequiredView(source, R.id.order_cursor, "field 'mCursorView'");
    // The cursor field is a plain View, so no cast is needed.
    target.mCursorView = view;
    view = finder.findRequiredView(source, R.id.order_view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.order_view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.order_processing_badge, "field 'mProcessingBadge'");
    target.mProcessingBadge = finder.castView(view, R.id.order_processing_badge, "field 'mProcessingBadge'");
    view = finder.findRequiredView(source, R.id.order_finished_badge, "field 'mFinishedBadge'");
    target.mFinishedBadge = finder.castView(view, R.id.order_finished_badge, "field 'mFinishedBadge'");
    view = finder.findRequiredView(source, R.id.order_processing_badge_container, "method 'switchToProcessing'");
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled, so a double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchToProcessing();
      }
    });
    view = finder.findRequiredView(source, R.id.order_finished_badge_container, "method 'switchToFinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchToFinished();
      }
    });
  }

  /**
   * Only the field references are cleared. A bind/unbind pair must use the same target.
   */
  @Override public void unbind(T target) {
    target.mTabContainer = null;
    target.mProcessingButton = null;
    target.mFinishedButton = null;
    target.mCursorView = null;
    target.mViewPager = null;
    target.mProcessingBadge = null;
    target.mFinishedBadge = null;
  }
}
