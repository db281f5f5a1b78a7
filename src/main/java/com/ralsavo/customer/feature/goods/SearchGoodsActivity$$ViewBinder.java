/*
 * Binds four required views of the search screen by id, casting each into the target's field;
 * unbind sets the same four fields back to null. No click handlers are attached here.
 */
package com.ralsavo.customer.feature.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class SearchGoodsActivity$$ViewBinder<T extends SearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_goods_no_result_textview, "field 'mNoResultTextView'");
    target.mNoResultTextView = finder.castView(view, R.id.search_goods_no_result_textview, "field 'mNoResultTextView'");
    view = finder.findRequiredView(source, R.id.imageViewCart, "field 'imageViewCart'");
    target.imageViewCart = finder.castView(view, R.id.imageViewCart, "field 'imageViewCart'");
    // Binding the badge here makes it usable as soon as the search screen's onCreate runs, before
    // any resume.
    view = finder.findRequiredView(source, R.id.badgeView, "field 'mCartGoodsNumView'");
    target.mCartGoodsNumView = finder.castView(view, R.id.badgeView, "field 'mCartGoodsNumView'");
    // ButterKnife raises an error naming the field if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mNoResultTextView = null;
    target.imageViewCart = null;
    target.mCartGoodsNumView = null;
    target.autoLoadPullToRefreshRecyclerView = null;
  }
}
