/*
 * Connects a PayActivity to its views: it looks up the two selection image views and stores them
 * into the activity's package-visible fields, then attaches debounced click listeners that call
 * useAlipay, useWxPay and pay. The quoted descriptions name the field or method in the error
 * findRequiredView raises when an id is missing from the layout.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
        target.mAlipaySelectImageView = finder.castView(view, R.id.pay_alipay_select_imageview, "field 'mAlipaySelectImageView'");
        view = finder.findRequiredView(source, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
        target.mWxPaySelectImageView = finder.castView(view, R.id.pay_wxpay_select_imageview, "field 'mWxPaySelectImageView'");
        view = finder.findRequiredView(source, R.id.pay_alipay_layout, "method 'useAlipay'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap runs the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useAlipay();
            }
        });
        view = finder.findRequiredView(source, R.id.pay_wxpay_layout, "method 'useWxPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.useWxPay();
            }
        });
        view = finder.findRequiredView(source, R.id.pay_pay_button, "method 'pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mAlipaySelectImageView = null;
        target.mWxPaySelectImageView = null;
    }
}
