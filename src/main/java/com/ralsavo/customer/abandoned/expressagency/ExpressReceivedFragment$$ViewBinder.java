/*
 * Binds ExpressReceivedFragment's autoLoadPullToRefreshRecyclerView field to the view with that id
 * in the given source. unbind sets the field back to null so the view is no longer referenced.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ExpressReceivedFragment$$ViewBinder<T extends ExpressReceivedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.autoLoadPullToRefreshRecyclerView = null;
  }
}
