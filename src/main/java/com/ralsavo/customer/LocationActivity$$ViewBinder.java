/*
 * Wires a LocationActivity to its layout. bind looks up each required view in the source by id,
 * casts it into the activity's field, and attaches debounced click listeners that call enterSearch
 * and locateCommunities. unbind clears the three view fields.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LocationActivity$$ViewBinder<T extends com.ralsavo.customer.LocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for each lookup, so each listener goes on the view found just
   * before it. The quoted description names the field or method when a required id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_search_layout, "field 'mSearchLayout' and method 'enterSearch'");
    target.mSearchLayout = finder.castView(view, R.id.location_search_layout, "field 'mSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.location_status_textview, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.location_status_textview, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.location_communities_recycler_view, "field 'mCommunityRecyclerView'");
    target.mCommunityRecyclerView = finder.castView(view, R.id.location_communities_recycler_view, "field 'mCommunityRecyclerView'");
    // The status layout is looked up only for its click listener and kept in no field, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.location_status_layout, "method 'locateCommunities'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.locateCommunities();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSearchLayout = null;
    target.mStatusTextView = null;
    target.mCommunityRecyclerView = null;
  }
}
