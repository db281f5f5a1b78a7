/*
 * Connects an ExpressActivity to its layout. bind looks up each view by resource id through the
 * Finder, casts it to the type of the matching field and stores it there. It also attaches
 * debounced click listeners that forward taps to the activity's reload, chooseDeliveryTime, submit
 * and chooseDeliveryDate methods. unbind sets the same eleven fields back to null. The quoted
 * strings only describe the field or method being bound, for the error raised when a lookup or
 * cast fails.
 */
package com.ralsavo.customer.feature.express;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

public class ExpressActivity$$ViewBinder<T extends com.ralsavo.customer.feature.express.ExpressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so
    // every field assigned here is non-null once bind returns. castView then checks the view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.common_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.common_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout' and method 'reload'");
    target.mLoadingFailedLayout = finder.castView(view, R.id.common_loading_failed_layout, "field 'mLoadingFailedLayout'");
    // The listener goes on the same view that was just stored in mLoadingFailedLayout, so the
    // whole failure layout acts as the retry button. The debouncing base class drops clicks that
    // arrive before its posted re-enable runs, so a quick double tap calls reload only once.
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
    // The description names both the field and the click method because this one view serves both
    // bindings.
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
    view = finder.findRequiredView(source, R.id.express_submit, "field 'mSubmitButton' and method 'submit'");
    target.mSubmitButton = finder.castView(view, R.id.express_submit, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.express_delivery_date_layout, "field 'mDeliveryDateLayout' and method 'chooseDeliveryDate'");
    target.mDeliveryDateLayout = finder.castView(view, R.id.express_delivery_date_layout, "field 'mDeliveryDateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDeliveryDate();
      }
    });
    view = finder.findRequiredView(source, R.id.express_delivery_date_textview, "field 'mChooseDateText'");
    target.mChooseDateText = finder.castView(view, R.id.express_delivery_date_textview, "field 'mChooseDateText'");
  }

  /**
   * Only the eleven field references are cleared; the click listeners set in bind stay attached to
   * the views.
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
    target.mDeliveryDateLayout = null;
    target.mChooseDateText = null;
  }
}
