/*
 * Looks up LocationSearchActivity's result list and no-result text by ID, throwing if either is
 * missing from the source, and stores them on the target; unbind sets both to null. No click
 * handlers are wired.
 */
package com.ralsavo.customer.feature.communityselect;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;

public class LocationSearchActivity$$ViewBinder<T extends com.ralsavo.customer.feature.communityselect.LocationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.<AutoLoadPullToRefreshRecyclerView>castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    // The no-result text is bound along with the list because the search callbacks show one and
    // hide the other.
    view = finder.findRequiredView(source, R.id.location_search_no_result_textview, "field 'textViewNoResult'");
    target.textViewNoResult = finder.<TextView>castView(view, R.id.location_search_no_result_textview, "field 'textViewNoResult'");
  }

  @Override public void unbind(T target) {
    target.autoLoadPullToRefreshRecyclerView = null;
    target.textViewNoResult = null;
  }
}
