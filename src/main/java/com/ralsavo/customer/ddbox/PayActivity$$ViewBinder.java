/*
 * Connects PayActivity to its layout. It looks up the two payment-choice ImageViews and stores
 * them in the activity's fields. It then attaches click listeners to the Alipay row, the WeChat
 * Pay row and the pay button, which call useAlipay, useWxPay and pay. ButterKnife.bind on the
 * activity drives bind, and unbind clears the stored views.
 */
package com.ralsavo.customer.ddbox;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
    target.mAlipaySelectImageView = finder.castView(view, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
    view = finder.findRequiredView(source, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
    target.mWxPaySelectImageView = finder.castView(view, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
    view = finder.findRequiredView(source, R.id.pay_alipay_layout, "method 'useAlipay'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.useAlipay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_wxpay_layout, "method 'useWxPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.useWxPay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_pay_button, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAlipaySelectImageView = null;
    target.mWxPaySelectImageView = null;
  }
}
