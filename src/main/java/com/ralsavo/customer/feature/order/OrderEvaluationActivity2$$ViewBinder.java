/*
 * Connects OrderEvaluationActivity2's view fields and its confirm-button handler to an inflated
 * layout, and later releases those fields. bind looks up each view by resource id in the source.
 * It casts each view to its field's declared type and stores it on the target, so it can only run
 * once the layout exists. unbind clears the same fields but leaves the click listener on the
 * confirm button.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

/**
 * The type parameter lets this binder fill the fields of OrderEvaluationActivity2 or any subclass
 * of it.
 */
public class OrderEvaluationActivity2$$ViewBinder<T extends com.ralsavo.customer.feature.order.OrderEvaluationActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent, findRequiredView fails with an error that
   * includes the description string, so the field or method that could not be bound is named.
   * castView converts the found view to the field's type; excellentStarView and commentContainer
   * are plain View fields and are assigned without a cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_evaluate_flowlayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.order_evaluate_flowlayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.order_evaluate_ratingbar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.order_evaluate_ratingbar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.order_evaluate_ratingbar_flicker, "field 'flickerRatingBar'");
    target.flickerRatingBar = finder.castView(view, R.id.order_evaluate_ratingbar_flicker, "field 'flickerRatingBar'");
    view = finder.findRequiredView(source, R.id.order_evaluate_excellent_star, "field 'excellentStarView'");
    target.excellentStarView = view;
    view = finder.findRequiredView(source, R.id.order_evaluate_excellent_image, "field 'excellentImage'");
    target.excellentImage = finder.castView(view, R.id.order_evaluate_excellent_image, "field 'excellentImage'");
    view = finder.findRequiredView(source, R.id.order_evaluate_excellent_text, "field 'excellentText'");
    target.excellentText = finder.castView(view, R.id.order_evaluate_excellent_text, "field 'excellentText'");
    view = finder.findRequiredView(source, R.id.order_evaluate_pic, "field 'orderPicRecyclerView'");
    target.orderPicRecyclerView = finder.castView(view, R.id.order_evaluate_pic, "field 'orderPicRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_evaluate_avatar, "field 'storeAvatar'");
    target.storeAvatar = finder.castView(view, R.id.order_evaluate_avatar, "field 'storeAvatar'");
    view = finder.findRequiredView(source, R.id.order_evaluate_store_name, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.order_evaluate_store_name, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.order_evaluate_remark_edittext, "field 'remarkEditText'");
    target.remarkEditText = finder.castView(view, R.id.order_evaluate_remark_edittext, "field 'remarkEditText'");
    view = finder.findRequiredView(source, R.id.order_evaluate_not_enough_text, "field 'textNotEnoughRemindText'");
    target.textNotEnoughRemindText = finder.castView(view, R.id.order_evaluate_not_enough_text, "field 'textNotEnoughRemindText'");
    view = finder.findRequiredView(source, R.id.order_evaluate_comment_container, "field 'commentContainer'");
    target.commentContainer = view;
    view = finder.findRequiredView(source, R.id.order_evaluate_remind, "field 'remindEvaluate'");
    target.remindEvaluate = finder.castView(view, R.id.order_evaluate_remind, "field 'remindEvaluate'");
    view = finder.findRequiredView(source, R.id.order_evaluate_time, "field 'deliveryTimeTextView'");
    target.deliveryTimeTextView = finder.castView(view, R.id.order_evaluate_time, "field 'deliveryTimeTextView'");
    // The confirm text is bound to a method rather than a field. The debouncing listener collapses
    // rapid repeated clicks, so a quick double tap calls onClickEvaluateButton once.
    view = finder.findRequiredView(source, R.id.order_evaluate_confirm_text, "method 'onClickEvaluateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvaluateButton();
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null so the activity stops holding its views; the
   * confirm button keeps its listener.
   */
  @Override
  public void unbind(T target) {
    target.flowLayout = null;
    target.ratingBar = null;
    target.flickerRatingBar = null;
    target.excellentStarView = null;
    target.excellentImage = null;
    target.excellentText = null;
    target.orderPicRecyclerView = null;
    target.storeAvatar = null;
    target.storeName = null;
    target.remarkEditText = null;
    target.textNotEnoughRemindText = null;
    target.commentContainer = null;
    target.remindEvaluate = null;
    target.deliveryTimeTextView = null;
  }
}
