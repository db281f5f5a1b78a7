/*
 * Wires the order row's views for ButterKnife: bind looks up each view by resource id in the
 * source, casts it to the field's declared type and stores it on the target holder, and unbind
 * clears the same eleven fields. bind has to run before the holder touches any of these fields,
 * and the holder's constructor relies on it because it configures the pictures list straight after
 * binding.
 */
package com.ralsavo.customer;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets the same binder serve OrderAdapter.ViewHolder and any subclass of it.
 */
public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the inflated
    // row, and the quoted field description only appears in that error. castView reports a view of
    // the wrong type the same way.
    view = finder.findRequiredView(source, R.id.order_order_datatime, "field 'mOrderDateTimeTextView'");
    target.mOrderDateTimeTextView = finder.castView(view, R.id.order_order_datatime, "field 'mOrderDateTimeTextView'");
    view = finder.findRequiredView(source, R.id.order_order_status, "field 'mOrderStatusTextView'");
    target.mOrderStatusTextView = finder.castView(view, R.id.order_order_status, "field 'mOrderStatusTextView'");
    view = finder.findRequiredView(source, R.id.order_pics_recycler_view, "field 'mOrderPicsRecyclerView'");
    target.mOrderPicsRecyclerView = finder.castView(view, R.id.order_pics_recycler_view, "field 'mOrderPicsRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_realpay, "field 'mOrderRealPayTextView'");
    target.mOrderRealPayTextView = finder.castView(view, R.id.order_realpay, "field 'mOrderRealPayTextView'");
    view = finder.findRequiredView(source, R.id.order_pending_pay_layout, "field 'mOrderPendingPayLayout'");
    target.mOrderPendingPayLayout = finder.castView(view, R.id.order_pending_pay_layout, "field 'mOrderPendingPayLayout'");
    view = finder.findRequiredView(source, R.id.order_forward_details_imageview, "field 'mViewOrderDetailsImageView'");
    target.mViewOrderDetailsImageView = finder.castView(view, R.id.order_forward_details_imageview, "field 'mViewOrderDetailsImageView'");
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'mOrderCancelButton'");
    target.mOrderCancelButton = finder.castView(view, R.id.order_cancel, "field 'mOrderCancelButton'");
    view = finder.findRequiredView(source, R.id.order_pay, "field 'mOrderPayButton'");
    target.mOrderPayButton = finder.castView(view, R.id.order_pay, "field 'mOrderPayButton'");
    view = finder.findRequiredView(source, R.id.order_reminder, "field 'mOrderReminderButton'");
    target.mOrderReminderButton = finder.castView(view, R.id.order_reminder, "field 'mOrderReminderButton'");
    view = finder.findRequiredView(source, R.id.order_ack_receipt, "field 'mOrderReceivedButton'");
    target.mOrderReceivedButton = finder.castView(view, R.id.order_ack_receipt, "field 'mOrderReceivedButton'");
    view = finder.findRequiredView(source, R.id.order_evaluate, "field 'mOrderEvaluateButton'");
    target.mOrderEvaluateButton = finder.castView(view, R.id.order_evaluate, "field 'mOrderEvaluateButton'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row's views be collected once the holder is unbound. Any
    // use of these fields after this point gets null.
    target.mOrderDateTimeTextView = null;
    target.mOrderStatusTextView = null;
    target.mOrderPicsRecyclerView = null;
    target.mOrderRealPayTextView = null;
    target.mOrderPendingPayLayout = null;
    target.mViewOrderDetailsImageView = null;
    target.mOrderCancelButton = null;
    target.mOrderPayButton = null;
    target.mOrderReminderButton = null;
    target.mOrderReceivedButton = null;
    target.mOrderEvaluateButton = null;
  }
}
