/*
 * Binds ManualLocationActivity's two RecyclerView fields, one for cities and one for districts,
 * from required views found by id in the source. unbind sets both back to null.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;

public class ManualLocationActivity$$ViewBinder<T extends com.ralsavo.customer.ManualLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No click listeners are attached here; city taps reach the activity through a touch listener it
   * adds itself.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manual_location_cities_recycler_view, "field 'mCityRecyclerView'");
    target.mCityRecyclerView = finder.castView(view, R.id.manual_location_cities_recycler_view, "field 'mCityRecyclerView'");
    view = finder.findRequiredView(source, R.id.manual_location_district_recycler_view, "field 'mDistrictRecyclerView'");
    target.mDistrictRecyclerView = finder.castView(view, R.id.manual_location_district_recycler_view, "field 'mDistrictRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mCityRecyclerView = null;
    target.mDistrictRecyclerView = null;
  }
}
