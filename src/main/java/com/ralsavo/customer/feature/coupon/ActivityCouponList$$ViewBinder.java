/*
 * Connects three views of the coupon list layout to ActivityCouponList fields: the pull-to-refresh
 * recycler view, the exchange-coupon row and the no-result label. Each field is found by id and
 * cast. unbind clears them again.
 */
package com.ralsavo.customer.feature.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.base.AutoLoadPullToRefreshRecyclerView;

public class ActivityCouponList$$ViewBinder<T extends ActivityCouponList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    target.autoLoadPullToRefreshRecyclerView = finder.castView(view, R.id.autoLoadPullToRefreshRecyclerView, "field 'autoLoadPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.layoutExchangeCoupon, "field 'layoutExchangeCoupon'");
    target.layoutExchangeCoupon = finder.castView(view, R.id.layoutExchangeCoupon, "field 'layoutExchangeCoupon'");
    view = finder.findRequiredView(source, R.id.textViewNoResult, "field 'textViewNoResult'");
    target.textViewNoResult = finder.castView(view, R.id.textViewNoResult, "field 'textViewNoResult'");
  }

  /**
   * This clears all three fields set by bind.
   */
  @Override public void unbind(T target) {
    target.autoLoadPullToRefreshRecyclerView = null;
    target.layoutExchangeCoupon = null;
    target.textViewNoResult = null;
  }
}
