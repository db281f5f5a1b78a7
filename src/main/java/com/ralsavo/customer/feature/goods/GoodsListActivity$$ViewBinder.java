/*
 * Binds the goods list screen's views and click handlers from a view source. Each required view is
 * looked up by id and cast into the target's matching field. Two views get click listeners that
 * call the target's shopping and onFabPressed methods. unbind sets the five view fields back to
 * null.
 */
package com.ralsavo.customer.feature.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field or method in the error ButterKnife raises when
    // the id is missing from the source.
    view = finder.findRequiredView(source, R.id.goods_list_null_layout, "field 'mGoodsNullLayout'");
    target.mGoodsNullLayout = finder.castView(view, R.id.goods_list_null_layout, "field 'mGoodsNullLayout'");
    view = finder.findRequiredView(source, R.id.goods_list_nothing_imageview, "field 'mGoodsNullImageView'");
    target.mGoodsNullImageView = finder.castView(view, R.id.goods_list_nothing_imageview, "field 'mGoodsNullImageView'");
    view = finder.findRequiredView(source, R.id.goods_list_nothing_textview, "field 'mGoodsNullTextView'");
    target.mGoodsNullTextView = finder.castView(view, R.id.goods_list_nothing_textview, "field 'mGoodsNullTextView'");
    view = finder.findRequiredView(source, R.id.layoutCart, "field 'layoutCart'");
    target.layoutCart = finder.castView(view, R.id.layoutCart, "field 'layoutCart'");
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.goods_list_null_shopping_button, "method 'shopping'");
    // A debouncing listener drops a second tap that arrives right after the first, so shopping is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shopping();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewCart, "method 'onFabPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFabPressed();
      }
    });
  }

  /**
   * Only the fields are cleared here; the two click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mGoodsNullLayout = null;
    target.mGoodsNullImageView = null;
    target.mGoodsNullTextView = null;
    target.layoutCart = null;
    target.autoLoadPullToRefreshRecyclerView = null;
  }
}
