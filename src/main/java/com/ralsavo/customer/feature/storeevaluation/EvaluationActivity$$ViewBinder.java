/*
 * Binds the activity's pull-to-refresh list. bind finds the required view by id and casts it into
 * autoLoadPullToRefreshRecyclerView, and unbind sets that field back to null. Nothing else is
 * wired here.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.autoLoadPullToRefreshRecyclerView = null;
  }
}
