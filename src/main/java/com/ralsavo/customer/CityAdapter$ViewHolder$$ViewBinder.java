/*
 * Wires the three view fields of a CityAdapter.ViewHolder to views found by id in a source view,
 * and clears them again on unbind.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CityAdapter$ViewHolder$$ViewBinder<T extends CityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to its declared type. The quoted
   * field name is used only in the error ButterKnife raises when a required view is missing or has
   * the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.location_item_layout, 
        "field 'mCityItemLayout'");
    target.mCityItemLayout = (LinearLayout) finder.castView(view, R.id.location_item_layout, 
        "field 'mCityItemLayout'");
    view = (View) finder.findRequiredView(source, R.id.location_city_name, 
        "field 'mCityNameTextView'");
    target.mCityNameTextView = (TextView) finder.castView(view, R.id.location_city_name, 
        "field 'mCityNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.location_city_selected_indicator, 
        "field 'mCitySelectedIndicator'");
    target.mCitySelectedIndicator = (TextView) finder.castView(view, R.id.location_city_selected_indicator, 
        "field 'mCitySelectedIndicator'");
  }

  /**
   * Nulls all three fields so the holder keeps no references to the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mCityItemLayout = null;
    target.mCityNameTextView = null;
    target.mCitySelectedIndicator = null;
  }
}
