/*
 * Connects the express screen's layout to ExpressActivity. bind finds nine required views by id
 * and casts each into its field. It also attaches click listeners to three of them, which forward
 * to reload, chooseDeliveryTime and submit. unbind sets the nine fields back to null.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExpressActivity$$ViewBinder<T extends ExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The one view variable is reused, so each setOnClickListener must come right after its own
    // lookup and before the next lookup replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.common_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout' and method 'reload'");
    target.mLoadingFailedLayout = finder.castView(view, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive right after one is being handled,
    // so fast taps do not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    view = finder.findRequiredView(source, R.id.express_loading_layout, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.express_loading_layout, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.express_count_textview, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.express_count_textview, "field 'mCountTextView'");
    view = finder.findRequiredView(source, R.id.express_unreceived_textview, "field 'mUnreceivedTextView'");
    target.mUnreceivedTextView = finder.castView(view, R.id.express_unreceived_textview, "field 'mUnreceivedTextView'");
    // Clicking this row opens the time picker; the activity disables the row when there are no
    // expresses, and a disabled view does not deliver clicks to this listener.
    view = finder.findRequiredView(source, R.id.express_delivery_time_layout, "field 'mChooseDeliveryTimeLayout' and method 'chooseDeliveryTime'");
    target.mChooseDeliveryTimeLayout = finder.castView(view, R.id.express_delivery_time_layout, "field 'mChooseDeliveryTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDeliveryTime();
      }
    });
    view = finder.findRequiredView(source, R.id.express_delivery_time_label, "field 'mDeliveryTimeLabelTextView'");
    target.mDeliveryTimeLabelTextView = finder.castView(view, R.id.express_delivery_time_label, "field 'mDeliveryTimeLabelTextView'");
    view = finder.findRequiredView(source, R.id.express_delivery_time_textview, "field 'mDeliveryTimeTextView'");
    target.mDeliveryTimeTextView = finder.castView(view, R.id.express_delivery_time_textview, "field 'mDeliveryTimeTextView'");
    // The description names both the field and the method because this view serves both, and a
    // missing id reports that text.
    view = finder.findRequiredView(source, R.id.express_submit, "field 'mSubmitButton' and method 'submit'");
    target.mSubmitButton = finder.castView(view, R.id.express_submit, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on the views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mLoadingFailedLayout = null;
    target.mLoadingLayout = null;
    target.mCountTextView = null;
    target.mUnreceivedTextView = null;
    target.mChooseDeliveryTimeLayout = null;
    target.mDeliveryTimeLabelTextView = null;
    target.mDeliveryTimeTextView = null;
    target.mSubmitButton = null;
  }
}
