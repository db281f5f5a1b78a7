/*
 * Generated ButterKnife binder for AutoLoadPullToRefreshRecyclerView. bind looks up the required
 * view with id layoutLoading in source, casts it to FrameLayout and stores it on the target.
 * unbind clears that field again.
 */
package com.ralsavo.customer.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class AutoLoadPullToRefreshRecyclerView$$ViewBinder<T extends AutoLoadPullToRefreshRecyclerView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so castView
    // only ever sees a found view.
    view = (View) finder.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
    target.layoutLoading = (FrameLayout) finder.castView(view, R.id.layoutLoading, "field 'layoutLoading'");
  }

  @Override
  public void unbind(T target) {
    target.layoutLoading = null;
  }
}
