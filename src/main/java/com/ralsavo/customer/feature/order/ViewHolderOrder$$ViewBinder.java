/*
 * Wires the order row's views into a ViewHolderOrder. bind looks up each view id in the source,
 * casts it to the target field's type and stores it, then attaches a click handler to the refund
 * button. unbind clears the same fields. bind has to run before the holder touches any field, and
 * ViewHolderOrder's constructor makes that happen by calling ButterKnife.bind.
 */
package com.ralsavo.customer.feature.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ViewHolderOrder$$ViewBinder<T extends ViewHolderOrder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout missing any of these ids fails during
   * binding instead of leaving a null field. The quoted text names the field in that failure
   * message. castView applies the field's declared type, for example RecyclerView for
   * order_pics_recycler_view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.order_remind_accept, "field 'mOrderRemindAcceptButton'");
    target.mOrderRemindAcceptButton = finder.castView(view, R.id.order_remind_accept, "field 'mOrderRemindAcceptButton'");
    view = finder.findRequiredView(source, R.id.order_reminder, "field 'mOrderReminderButton'");
    target.mOrderReminderButton = finder.castView(view, R.id.order_reminder, "field 'mOrderReminderButton'");
    view = finder.findRequiredView(source, R.id.order_ack_receipt, "field 'mOrderReceivedButton'");
    target.mOrderReceivedButton = finder.castView(view, R.id.order_ack_receipt, "field 'mOrderReceivedButton'");
    view = finder.findRequiredView(source, R.id.order_evaluate, "field 'mOrderEvaluateButton'");
    target.mOrderEvaluateButton = finder.castView(view, R.id.order_evaluate, "field 'mOrderEvaluateButton'");
    // The refund view gets both a field and a click handler, so its description names the method
    // as well as the field.
    view = finder.findRequiredView(source, R.id.order_refund, "field 'mOrderRefundButton' and method 'onClickRefund'");
    target.mOrderRefundButton = finder.castView(view, R.id.order_refund, "field 'mOrderRefundButton'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap sends one refund request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRefund();
      }
    });
  }

  /**
   * Nulls each of the thirteen fields that bind assigned, so the holder no longer refers to the
   * views. The refund click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mOrderDateTimeTextView = null;
    target.mOrderStatusTextView = null;
    target.mOrderPicsRecyclerView = null;
    target.mOrderRealPayTextView = null;
    target.mOrderPendingPayLayout = null;
    target.mViewOrderDetailsImageView = null;
    target.mOrderCancelButton = null;
    target.mOrderPayButton = null;
    target.mOrderRemindAcceptButton = null;
    target.mOrderReminderButton = null;
    target.mOrderReceivedButton = null;
    target.mOrderEvaluateButton = null;
    target.mOrderRefundButton = null;
  }
}
