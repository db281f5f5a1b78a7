/*
 * Copies views from an inflated category row into the public fields of a
 * GoodsCategoryAdapter.ViewHolder and clears them again. bind looks up each view by resource id
 * and assigns it, cast to the field's type. unbind sets the same six fields back to null, so the
 * two methods must cover the same set of fields.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;

public class GoodsCategoryAdapter$ViewHolder$$ViewBinder<T extends GoodsCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed by ButterKnife.bind. findRequiredView fails with an error naming
   * the quoted field when an id is absent from the layout, so a layout missing any of these six
   * ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.supermarket_category_name_layout, "field 'mGoodsCategoryNameLayout'");
    target.mGoodsCategoryNameLayout = finder.castView(view, R.id.supermarket_category_name_layout, "field 'mGoodsCategoryNameLayout'");
    view = finder.findRequiredView(source, R.id.supermarket_category_name, "field 'mGoodsCategoryNameTextView'");
    target.mGoodsCategoryNameTextView = finder.castView(view, R.id.supermarket_category_name, "field 'mGoodsCategoryNameTextView'");
    view = finder.findRequiredView(source, R.id.supermarket_category_selected_indicator, "field 'mGoodsCategorySelectedIndicator'");
    target.mGoodsCategorySelectedIndicator = finder.castView(view, R.id.supermarket_category_selected_indicator, "field 'mGoodsCategorySelectedIndicator'");
    view = finder.findRequiredView(source, R.id.supermarket_categroy_item_layout, "field 'mGoodsCategoryItemLayout'");
    target.mGoodsCategoryItemLayout = finder.castView(view, R.id.supermarket_categroy_item_layout, "field 'mGoodsCategoryItemLayout'");
    view = finder.findRequiredView(source, R.id.supermarket_category_img, "field 'mSpecialCategoryImgImageView'");
    target.mSpecialCategoryImgImageView = finder.castView(view, R.id.supermarket_category_img, "field 'mSpecialCategoryImgImageView'");
    view = finder.findRequiredView(source, R.id.badgeView, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.badgeView, "field 'badgeView'");
  }

  /**
   * Dropping the references lets the row's views be released while the holder object lives on.
   */
  @Override public void unbind(T target) {
    target.mGoodsCategoryNameLayout = null;
    target.mGoodsCategoryNameTextView = null;
    target.mGoodsCategorySelectedIndicator = null;
    target.mGoodsCategoryItemLayout = null;
    target.mSpecialCategoryImgImageView = null;
    target.badgeView = null;
  }
}
