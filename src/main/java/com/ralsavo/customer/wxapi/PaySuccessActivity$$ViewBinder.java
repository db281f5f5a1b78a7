/*
 * Connects three views of PaySuccessActivity to the activity's handlers: the share-to-friends
 * button, the share-to-timeline button and the order-details text. Each view is required, so a
 * layout that is missing one fails at bind time. Each listener also suppresses rapid repeat
 * clicks, so a quick double tap runs its handler once.
 */
package com.ralsavo.customer.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class PaySuccessActivity$$ViewBinder<T extends com.ralsavo.customer.wxapi.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_success_share_friends_button, "method 'shareToFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareToFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_success_share_timeline_button, "method 'shareToTimeLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareToTimeLine();
        }
      });
    view = finder.findRequiredView(source, R.id.pay_success_view_order_details_textview, "method 'viewOrderDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewOrderDetails();
        }
      });
  }

  /**
   * This is empty because only click listeners are set and no view references are kept on the
   * target.
   */
  @Override
  public void unbind(T target) {
  }
}
