/*
 * Binds the six views of a ViewHolderExpressReceived item (four text views, a button and a linear
 * layout) to its fields by id, and nulls them on unbind. It attaches no click listeners; the
 * holder sets the receive button's listener each time it binds a state-3 order.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavo.customer.R;

public class ViewHolderExpressReceived$$ViewBinder<T extends ViewHolderExpressReceived> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rimer_tv_status, "field 'tvStatus'");
    // castView hands back the view as the field's TextView type and reports a mismatch using the
    // field description.
    target.tvStatus = finder.castView(view, R.id.rimer_tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.rimer_tv_orderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.rimer_tv_orderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.rimer_tv_time_reservation, "field 'tvTimeReservation'");
    target.tvTimeReservation = finder.castView(view, R.id.rimer_tv_time_reservation, "field 'tvTimeReservation'");
    view = finder.findRequiredView(source, R.id.rimer_tv_time_receive, "field 'tvTimeReceive'");
    target.tvTimeReceive = finder.castView(view, R.id.rimer_tv_time_receive, "field 'tvTimeReceive'");
    view = finder.findRequiredView(source, R.id.rimer_btn_receive, "field 'btnReceive'");
    target.btnReceive = finder.castView(view, R.id.rimer_btn_receive, "field 'btnReceive'");
    view = finder.findRequiredView(source, R.id.rimer_ll_btn, "field 'llReceive'");
    target.llReceive = finder.castView(view, R.id.rimer_ll_btn, "field 'llReceive'");
  }

  @Override public void unbind(T target) {
    target.tvStatus = null;
    target.tvOrderNo = null;
    target.tvTimeReservation = null;
    target.tvTimeReceive = null;
    target.btnReceive = null;
    target.llReceive = null;
  }
}
