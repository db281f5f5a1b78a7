/*
 * Binds PayActivity's two selection image fields and attaches debounced click listeners. The
 * pay_alipay_layout row calls useAlipay, the pay_wxpay_layout row calls useWxPay, and the pay
 * button calls pay. unbind clears only the two image fields.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PayActivity$$ViewBinder<T extends com.ralsavo.customer.PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The three clickable views are looked up only for their listeners and kept in no field, so
   * unbind has nothing of theirs to clear. DebouncingOnClickListener suppresses a click that
   * arrives right after one it has just passed on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
    target.mAlipaySelectImageView = finder.castView(view, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
    view = finder.findRequiredView(source, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
    target.mWxPaySelectImageView = finder.castView(view, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
    view = finder.findRequiredView(source, R.id.pay_alipay_layout, "method 'useAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.useAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wxpay_layout, "method 'useWxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.useWxPay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_pay_button, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAlipaySelectImageView = null;
    target.mWxPaySelectImageView = null;
  }
}
