/*
 * Connects ExpressReceiveActivity to its views. Each of the three views is looked up by id in the
 * source and cast into the matching field. State changes on the checkbox go to onChecked, and
 * clicks on the time field and the confirm button go to acnoTvTakeTime and aerConfirm. unbind sets
 * all three fields back to null.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ExpressReceiveActivity$$ViewBinder<T extends ExpressReceiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aer_cb, "field 'aerCb' and method 'onChecked'");
    target.aerCb = finder.castView(view, R.id.aer_cb, "field 'aerCb'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.aer_tv_take_time, "field 'aerTvTakeTime' and method 'acnoTvTakeTime'");
    target.aerTvTakeTime = finder.castView(view, R.id.aer_tv_take_time, "field 'aerTvTakeTime'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.acnoTvTakeTime();
        }
      });
    view = finder.findRequiredView(source, R.id.aer_confirm, "field 'aerConfirm' and method 'aerConfirm'");
    target.aerConfirm = finder.castView(view, R.id.aer_confirm, "field 'aerConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.aerConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
    target.aerCb = null;
    target.aerTvTakeTime = null;
    target.aerConfirm = null;
  }
}
