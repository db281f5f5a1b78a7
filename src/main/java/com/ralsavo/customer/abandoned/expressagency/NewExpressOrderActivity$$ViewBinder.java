/*
 * Connects NewExpressOrderActivity to its layout. bind looks up each required view in source by
 * resource id, casts it into the matching target field, and attaches listeners that forward events
 * to the activity's handler methods. unbind clears those fields again. bind must run before the
 * activity touches any of these fields, and unbind leaves the listeners on the views, so it
 * releases only the field references.
 */
package com.ralsavo.customer.abandoned.expressagency;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class NewExpressOrderActivity$$ViewBinder<T extends NewExpressOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up ten views. The quoted description names the field, or field and method, that
   * findRequiredView reports when an id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'");
    target.baseToolbarTitle = finder.castView(view, R.id.base_toolbar_title, "field 'baseToolbarTitle'");
    view = finder.findRequiredView(source, R.id.acno_rb_1, "field 'acnoRb1' and method 'radiobtnShunfeng'");
    target.acnoRb1 = finder.castView(view, R.id.acno_rb_1, "field 'acnoRb1'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radiobtnShunfeng(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.acno_rb_2, "field 'acnoRb2' and method 'radiobtnNoShunfeng'");
    target.acnoRb2 = finder.castView(view, R.id.acno_rb_2, "field 'acnoRb2'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.radiobtnNoShunfeng(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.acno_spinner_goods_name, "field 'acnoSpinnerGoodsName'");
    target.acnoSpinnerGoodsName = finder.castView(view, R.id.acno_spinner_goods_name, "field 'acnoSpinnerGoodsName'");
    view = finder.findRequiredView(source, R.id.acno_tv_phone, "field 'acnoTvPhone'");
    target.acnoTvPhone = finder.castView(view, R.id.acno_tv_phone, "field 'acnoTvPhone'");
    view = finder.findRequiredView(source, R.id.acno_tv_take_time, "field 'acnoTvTakeTime' and method 'onClick'");
    target.acnoTvTakeTime = finder.castView(view, R.id.acno_tv_take_time, "field 'acnoTvTakeTime'");
    // A debouncing listener drops clicks that arrive close behind an accepted one, so a rapid
    // double tap opens the time picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.acno_tv_address, "field 'acnoTvAddress'");
    target.acnoTvAddress = finder.castView(view, R.id.acno_tv_address, "field 'acnoTvAddress'");
    view = finder.findRequiredView(source, R.id.acno_tv_remarks, "field 'acnoTvRemarks'");
    target.acnoTvRemarks = finder.castView(view, R.id.acno_tv_remarks, "field 'acnoTvRemarks'");
    view = finder.findRequiredView(source, R.id.create_order_button, "field 'createOrderButton' and method 'createOrderButton'");
    target.createOrderButton = finder.castView(view, R.id.create_order_button, "field 'createOrderButton'");
    // Same debouncing for the order button; its handler takes no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrderButton();
      }
    });
    view = finder.findRequiredView(source, R.id.acno_rg, "field 'acnoRg'");
    target.acnoRg = finder.castView(view, R.id.acno_rg, "field 'acnoRg'");
  }

  /**
   * Nulls the same ten fields that bind filled. Any later use of these fields in the activity
   * would meet null.
   */
  @Override public void unbind(T target) {
    target.baseToolbarTitle = null;
    target.acnoRb1 = null;
    target.acnoRb2 = null;
    target.acnoSpinnerGoodsName = null;
    target.acnoTvPhone = null;
    target.acnoTvTakeTime = null;
    target.acnoTvAddress = null;
    target.acnoTvRemarks = null;
    target.createOrderButton = null;
    target.acnoRg = null;
  }
}
