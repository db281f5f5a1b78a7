/*
 * Connects ExpressSentFragment's fields to views in the given source. The list, the create-order
 * button and fes_tv are looked up by id and cast to the field types. Clicks on the button go
 * through a debouncing listener to createNewOrder, and unbind nulls all three fields so the
 * fragment keeps no view references.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ExpressSentFragment$$ViewBinder<T extends ExpressSentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.order_list_recycler_view, "field 'mPullToRefreshRecyclerView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap opens only one
    // new-order screen.
    view = finder.findRequiredView(source, R.id.create_order_button, "field 'createOrderButton' and method 'createNewOrder'");
    target.createOrderButton = finder.castView(view, R.id.create_order_button, "field 'createOrderButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.createNewOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.fes_tv, "field 'fesTv'");
    target.fesTv = finder.castView(view, R.id.fes_tv, "field 'fesTv'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshRecyclerView = null;
    target.createOrderButton = null;
    target.fesTv = null;
  }
}
