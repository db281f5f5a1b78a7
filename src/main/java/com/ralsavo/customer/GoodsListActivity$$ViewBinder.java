/*
 * Connects GoodsListActivity's annotated fields and click handlers to the views in its layout.
 * bind looks up each required view by id, casts it into the matching field, and hooks two views to
 * activity methods, while unbind clears the eight view fields. bind has to run before the activity
 * touches any of these fields. The string passed with each lookup names the field or method, so a
 * missing or wrongly typed view reports which one failed.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsListActivity$$ViewBinder<T extends com.ralsavo.customer.GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source, so
    // every field assigned below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.common_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    target.mLoadingFailedLayout = finder.castView(view, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    view = finder.findRequiredView(source, R.id.goods_list_loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.goods_list_loading_layout, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.goods_list_null_layout, "field 'mGoodsNullLayout'");
    target.mGoodsNullLayout = finder.castView(view, R.id.goods_list_null_layout, "field 'mGoodsNullLayout'");
    view = finder.findRequiredView(source, R.id.goods_list_nothing_imageview, "field 'mGoodsNullImageView'");
    target.mGoodsNullImageView = finder.castView(view, R.id.goods_list_nothing_imageview, "field 'mGoodsNullImageView'");
    view = finder.findRequiredView(source, R.id.goods_list_nothing_textview, "field 'mGoodsNullTextView'");
    target.mGoodsNullTextView = finder.castView(view, R.id.goods_list_nothing_textview, "field 'mGoodsNullTextView'");
    view = finder.findRequiredView(source, R.id.goods_list_layout, "field 'mGoodsLayout'");
    target.mGoodsLayout = finder.castView(view, R.id.goods_list_layout, "field 'mGoodsLayout'");
    view = finder.findRequiredView(source, R.id.supermarket_list_goods_recycler_view, "field 'mListGoodsRecyclerView'");
    target.mListGoodsRecyclerView = finder.castView(view, R.id.supermarket_list_goods_recycler_view, "field 'mListGoodsRecyclerView'");
    // Click-only views are looked up but not stored in fields. The debouncing listener collapses
    // rapid repeat taps before it calls the activity method.
    view = finder.findRequiredView(source, R.id.goods_list_null_shopping_button, "method 'shopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.shopping();
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewCart, "method 'onFabPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onFabPressed();
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mLoadingFailedLayout = null;
    target.mLoadingLayout = null;
    target.mGoodsNullLayout = null;
    target.mGoodsNullImageView = null;
    target.mGoodsNullTextView = null;
    target.mGoodsLayout = null;
    target.mListGoodsRecyclerView = null;
  }
}
