package com.ralsavo.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ralsavo.customer.views.BadgeView;

/**
 * ButterKnife.bind runs this to look up each view by id and store it in the fragment. Because
 * every lookup is required, a missing id fails the bind.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_hot_goods_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.home_hot_goods_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.main_toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.main_toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.fragment_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.fragment_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.host_switcher_spinner, "field 'tvHost'");
    target.tvHost = finder.castView(view, R.id.host_switcher_spinner, "field 'tvHost'");
    view = finder.findRequiredView(source, R.id.badgeView, "field 'mIMBadgeView'");
    target.mIMBadgeView = finder.castView(view, R.id.badgeView, "field 'mIMBadgeView'");
    view = finder.findRequiredView(source, R.id.main_toolbar_title_arrow_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.main_toolbar_title_arrow_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.supermarket_message, "field 'ivMessage'");
    target.ivMessage = finder.castView(view, R.id.supermarket_message, "field 'ivMessage'");
    // The search icon is both stored as a field and made a click target.
    view = finder.findRequiredView(source, R.id.supermarket_goods_search, "field 'ivSearch' and method 'onClickSearch'");
    target.ivSearch = finder.castView(view, R.id.supermarket_goods_search, "field 'ivSearch'");
    // The debouncing listener drops a repeat click that comes while an earlier one is still being
    // handled, so one tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_toolbar, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.fragment_toolbar, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.fh_tv_head_bg, "field 'tvHeadBg'");
    target.tvHeadBg = finder.castView(view, R.id.fh_tv_head_bg, "field 'tvHeadBg'");
    view = finder.findRequiredView(source, R.id.imageViewBg, "field 'imageViewBg'");
    target.imageViewBg = finder.castView(view, R.id.imageViewBg, "field 'imageViewBg'");
    // The toolbar title layout and the IM entry only get click listeners. No field keeps them.
    view = finder.findRequiredView(source, R.id.layout_toolbar_title, "method 'onClickToolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToolbar();
      }
    });
    view = finder.findRequiredView(source, R.id.supermarket_im, "method 'onClickSupermarketIm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSupermarketIm();
      }
    });
  }

  /**
   * Only the view fields are set back to null. The click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshRecyclerView = null;
    target.mToolbarTitle = null;
    target.tvTitle = null;
    target.tvHost = null;
    target.mIMBadgeView = null;
    target.ivDown = null;
    target.ivMessage = null;
    target.ivSearch = null;
    target.rlHead = null;
    target.tvHeadBg = null;
    target.imageViewBg = null;
  }
}
