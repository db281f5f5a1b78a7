/*
 * Binds the six views of a MyExpressReceiveViewHoler (four text views, a button and a linear
 * layout) to its fields by id, and nulls them on unbind. It attaches no click listeners; the
 * holder sets the receive button's listener itself when it shows data.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ViewHolderExpress$MyExpressReceiveViewHoler$$ViewBinder<T extends ViewHolderExpress.MyExpressReceiveViewHoler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rimer_tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.rimer_tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rimer_tv_orderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.rimer_tv_orderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.rimer_tv_time_reservation, "field 'tvTimeReservation'");
    target.tvTimeReservation = finder.castView(view, R.id.rimer_tv_time_reservation, "field 'tvTimeReservation'");
    view = finder.findRequiredView(source, R.id.rimer_tv_time_receive, "field 'tvTimeReceive'");
    target.tvTimeReceive = finder.castView(view, R.id.rimer_tv_time_receive, "field 'tvTimeReceive'");
    view = finder.findRequiredView(source, R.id.rimer_btn_receive, "field 'btnReceive'");
    // The button is only stored here; its listener is set later, per bound item.
    target.btnReceive = finder.castView(view, R.id.rimer_btn_receive, "field 'btnReceive'");
    view = finder.findRequiredView(source, R.id.rimer_ll_btn, "field 'llReceive'");
    // castView checks this view against the field's LinearLayout type and reports a mismatch using
    // the description.
    target.llReceive = finder.castView(view, R.id.rimer_ll_btn, "field 'llReceive'");
  }

  /**
   * Nulls the same six fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.tvOrderNo = null;
    target.tvTimeReservation = null;
    target.tvTimeReceive = null;
    target.btnReceive = null;
    target.llReceive = null;
  }
}
