/*
 * Binds an OrderActivity's views to its fields and click handlers by looking each view up by
 * resource id in the given source, casting it, and storing it on the target. The loading-failed
 * layout is both stored and wired to reload. The shopping button is only wired to goShopping and
 * is never kept. unbind clears the stored fields.
 */
package com.ralsavo.customer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.common_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout' and method 'reload'");
    target.mLoadingFailedLayout = finder.castView(view, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of taps triggers
    // reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.order_swipe_container, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.order_swipe_container, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.order_recycler_view, "field 'mOrderRecyclerView'");
    target.mOrderRecyclerView = finder.castView(view, R.id.order_recycler_view, "field 'mOrderRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_null_layout, "field 'mOrderNullLayout'");
    target.mOrderNullLayout = finder.castView(view, R.id.order_null_layout, "field 'mOrderNullLayout'");
    view = finder.findRequiredView(source, R.id.order_shopping_button, "method 'goShopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goShopping();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mLoadingFailedLayout = null;
    target.mSwipeLayout = null;
    target.mOrderRecyclerView = null;
    target.mOrderNullLayout = null;
  }
}
