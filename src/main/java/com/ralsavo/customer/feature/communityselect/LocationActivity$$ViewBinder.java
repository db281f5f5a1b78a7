/*
 * Looks up the four annotated view fields of LocationActivity by ID in the source and stores them
 * on the target, and wires the search layout and status layout to call enterSearch and
 * locateCommunities on click. bind must run before the activity uses those fields; unbind sets
 * them back to null so the activity keeps no view references.
 */
package com.ralsavo.customer.feature.communityselect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;

public class LocationActivity$$ViewBinder<T extends com.ralsavo.customer.feature.communityselect.LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the ID is absent, and the description
    // names both the field and the click method so the error shows what depends on the view.
    view = finder.findRequiredView(source, R.id.location_search_layout, "field 'mSearchLayout' and method 'enterSearch'");
    target.mSearchLayout = finder.<LinearLayout>castView(view, R.id.location_search_layout, "field 'mSearchLayout'");
    // Debouncing ignores a click that arrives while the previous one is still being handled, so a
    // double tap does not open two search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.enterSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.location_status_textview, "field 'mStatusTextView'");
    target.mStatusTextView = finder.<TextView>castView(view, R.id.location_status_textview, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.<AutoLoadPullToRefreshRecyclerView>castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.location_status_layout, "field 'mStatusLayout' and method 'locateCommunities'");
    target.mStatusLayout = finder.<LinearLayout>castView(view, R.id.location_status_layout, "field 'mStatusLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.locateCommunities();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSearchLayout = null;
    target.mStatusTextView = null;
    target.autoLoadPullToRefreshRecyclerView = null;
    target.mStatusLayout = null;
  }
}
