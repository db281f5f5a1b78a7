/*
 * Looks up the four views the goods detail screen needs by resource id, failing if any is missing,
 * casts them into the activity's fields, and wires the cart icon to cartListener. unbind clears
 * the same fields so the activity no longer holds those views.
 */
package com.ralsavo.customer.feature.goods;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class GoodsDetailActivity$$ViewBinder<T extends com.ralsavo.customer.feature.goods.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.base_toolbar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.base_toolbar_title, "field 'tvTitle'");
    // The cart view is both stored and given a click listener, so its lookup message names both
    // uses.
    view = finder.findRequiredView(source, R.id.agd_iv_cart, "field 'ivCart' and method 'cartListener'");
    target.ivCart = finder.castView(view, R.id.agd_iv_cart, "field 'ivCart'");
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // so cartListener, which finishes the activity, runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.cartListener();
        }
      });
    view = finder.findRequiredView(source, R.id.agd_slv_image, "field 'lvImage'");
    target.lvImage = finder.castView(view, R.id.agd_slv_image, "field 'lvImage'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.lvImage = null;
  }
}
