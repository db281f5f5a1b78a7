/*
 * Connects CommunityActivity's community list field to the RecyclerView with id
 * community_recycler_view, failing with an error that names the field if the view is absent, and
 * clears the field on unbind.
 */
package com.ralsavo.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class CommunityActivity$$ViewBinder<T extends CommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.community_recycler_view, 
        "field 'mCommunityRecyclerView'");
    target.mCommunityRecyclerView = (RecyclerView) finder.castView(view, R.id.community_recycler_view, 
        "field 'mCommunityRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mCommunityRecyclerView = null;
  }
}
