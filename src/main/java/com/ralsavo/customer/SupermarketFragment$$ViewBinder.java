/*
 * Connects SupermarketFragment's annotated view fields and click handlers to views in its layout,
 * as the Butter Knife binder for that fragment. bind finds each required view in source, casts it
 * into its target field, and adds debouncing click listeners that call the fragment's handler
 * methods. unbind sets the four view fields back to null. bind must run after the layout exists,
 * because every lookup uses findRequiredView, which fails when the view is absent.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SupermarketFragment$$ViewBinder<T extends SupermarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each description string names the field or method that
    // needs the view, so an error can say what is missing.
    View view;
    view = finder.findRequiredView(source, R.id.badgeView, "field 'mIMBadgeView'");
    target.mIMBadgeView = finder.castView(view, R.id.badgeView, "field 'mIMBadgeView'");
    view = finder.findRequiredView(source, R.id.layout_toolbar_title, "field 'layoutToolbarTitle'");
    target.layoutToolbarTitle = finder.castView(view, R.id.layout_toolbar_title, "field 'layoutToolbarTitle'");
    // The title view is both a field and a click target, so one lookup feeds both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.main_toolbar_title, "field 'textViewToolbarTitle' and method 'toolbarOnClick'");
    target.textViewToolbarTitle = finder.castView(view, R.id.main_toolbar_title, "field 'textViewToolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_toolbar_title_arrow_down, "field 'imageViewToolbarArrow'");
    target.imageViewToolbarArrow = finder.castView(view, R.id.main_toolbar_title_arrow_down, "field 'imageViewToolbarArrow'");
    // The search and IM views are looked up only to attach listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.supermarket_goods_search, "method 'onClickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.supermarket_im, "method 'onClickSupermarketIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSupermarketIm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views of a destroyed layout. The
    // listeners set in bind are not removed here.
    target.mIMBadgeView = null;
    target.layoutToolbarTitle = null;
    target.textViewToolbarTitle = null;
    target.imageViewToolbarArrow = null;
  }
}
