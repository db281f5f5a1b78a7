/*
 * Wires the views of LocationActivity to its fields and click methods. bind looks up each view by
 * id, casts it into the matching target field, and attaches click listeners that call enterSearch
 * and locateCommunities. unbind nulls the same four fields. bind must run before the activity
 * touches any of these fields.
 */
package com.ralsavo.customer.communityselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails bind with an error naming the field and method if the layout lacks
    // this id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.location_search_layout, "field 'mSearchLayout' and method 'enterSearch'");
    target.mSearchLayout = finder.castView(view, R.id.location_search_layout, "field 'mSearchLayout'");
    // Butterknife's debouncing listener ignores further clicks posted before the current one
    // finishes, so a double tap opens search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.enterSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.location_status_textview, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.location_status_textview, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.location_communities_recycler_view, "field 'mCommunityRecyclerView'");
    target.mCommunityRecyclerView = finder.castView(view, R.id.location_communities_recycler_view, "field 'mCommunityRecyclerView'");
    view = finder.findRequiredView(source, R.id.location_status_layout, "field 'mStatusLayout' and method 'locateCommunities'");
    target.mStatusLayout = finder.castView(view, R.id.location_status_layout, "field 'mStatusLayout'");
    // The status row doubles as a retry button, calling locateCommunities again on each tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.locateCommunities();
      }
    });
  }

  /**
   * Only the field references are cleared, and the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSearchLayout = null;
    target.mStatusTextView = null;
    target.mCommunityRecyclerView = null;
    target.mStatusLayout = null;
  }
}
