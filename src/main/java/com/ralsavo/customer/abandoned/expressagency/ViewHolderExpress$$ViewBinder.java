/*
 * Binds the views of a ViewHolderExpress item to its fields, routes clicks on its two buttons back
 * to it, and clears those fields again on unbind. bind looks up each id in source through the
 * finder, casts the view to the field's type and assigns it. The pay and cancel buttons also get a
 * debouncing listener that calls target.onClick. unbind nulls every field that bind filled, so it
 * belongs after bind, once the item's views are no longer used.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ViewHolderExpress$$ViewBinder<T extends ViewHolderExpress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error the finder reports when the layout has no view with
    // this id, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.textViewOrderStatus, "field 'textViewOrderStatus'");
    // castView returns the view as the field's declared type, here TextView, and reports a
    // mismatch using the same field description.
    target.textViewOrderStatus = finder.castView(view, R.id.textViewOrderStatus, "field 'textViewOrderStatus'");
    view = finder.findRequiredView(source, R.id.textViewExpressCom, "field 'textViewExpressCom'");
    target.textViewExpressCom = finder.castView(view, R.id.textViewExpressCom, "field 'textViewExpressCom'");
    view = finder.findRequiredView(source, R.id.textViewOrderID, "field 'textViewOrderID'");
    target.textViewOrderID = finder.castView(view, R.id.textViewOrderID, "field 'textViewOrderID'");
    view = finder.findRequiredView(source, R.id.textViewExpressID, "field 'textViewExpressID'");
    target.textViewExpressID = finder.castView(view, R.id.textViewExpressID, "field 'textViewExpressID'");
    view = finder.findRequiredView(source, R.id.textViewGoods, "field 'textViewGoods'");
    target.textViewGoods = finder.castView(view, R.id.textViewGoods, "field 'textViewGoods'");
    view = finder.findRequiredView(source, R.id.textViewRemarks, "field 'textViewRemarks'");
    target.textViewRemarks = finder.castView(view, R.id.textViewRemarks, "field 'textViewRemarks'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
    target.textViewPhone = finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
    view = finder.findRequiredView(source, R.id.textViewAddr, "field 'textViewAddr'");
    target.textViewAddr = finder.castView(view, R.id.textViewAddr, "field 'textViewAddr'");
    view = finder.findRequiredView(source, R.id.textOrderAt, "field 'textOrderAt'");
    target.textOrderAt = finder.castView(view, R.id.textOrderAt, "field 'textOrderAt'");
    view = finder.findRequiredView(source, R.id.textReceiveAt, "field 'textReceiveAt'");
    target.textReceiveAt = finder.castView(view, R.id.textReceiveAt, "field 'textReceiveAt'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
    // The debouncing listener drops a tap that arrives before it has re-enabled itself after the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both buttons call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // The local view variable is reused for each lookup and only holds the current one.
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btnCancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases all twelve view references so the holder no longer keeps the item's views alive.
   */
  @Override public void unbind(T target) {
    target.textViewOrderStatus = null;
    target.textViewExpressCom = null;
    target.textViewOrderID = null;
    target.textViewExpressID = null;
    target.textViewGoods = null;
    target.textViewRemarks = null;
    target.textViewPhone = null;
    target.textViewAddr = null;
    target.textOrderAt = null;
    target.textReceiveAt = null;
    target.btnPay = null;
    target.btnCancel = null;
  }
}
