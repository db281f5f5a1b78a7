/*
 * Wires an EditOrderActivity's views to its fields and click handlers. bind looks up each required
 * view by id in the given source and casts it into the matching field on the target. For
 * interactive views it attaches a DebouncingOnClickListener that calls a no-argument method on the
 * target. unbind later clears the same fields. The activity's price, coupon, points and
 * delivery-time logic reaches the screen through the fields and callbacks set here, so bind has to
 * run before any of that logic touches a view.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

/**
 * The type bound lets a subclass instance of EditOrderActivity be filled through the same
 * package-visible fields and handler methods.
 */
public class EditOrderActivity$$ViewBinder<T extends EditOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each findRequiredView call fails with the given
   * description if the id is absent from source, so a layout missing one of these ids stops
   * binding at that lookup and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each clickable view is looked up once, stored into its field through castView, then given a
    // listener. The listener captures the final target, so every click calls into this same
    // activity instance.
    view = finder.findRequiredView(source, R.id.editorder_community_textview, "field 'mCommunityNameTextView' and method 'communitykListener'");
    target.mCommunityNameTextView = finder.castView(view, R.id.editorder_community_textview, "field 'mCommunityNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.communitykListener();
      }
    });
    // The three receiver inputs get both a field and a click handler, in the same look up, cast,
    // attach order as the community row.
    view = finder.findRequiredView(source, R.id.editorder_name_textview, "field 'mUserNameEditText' and method 'nameListener'");
    target.mUserNameEditText = finder.castView(view, R.id.editorder_name_textview, "field 'mUserNameEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nameListener();
      }
    });
    view = finder.findRequiredView(source, R.id.editorder_phone_textview, "field 'mUserPhoneEditText' and method 'phoneListener'");
    target.mUserPhoneEditText = finder.castView(view, R.id.editorder_phone_textview, "field 'mUserPhoneEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.phoneListener();
      }
    });
    view = finder.findRequiredView(source, R.id.editorder_room_textview, "field 'mRoomEditText' and method 'roomListener'");
    target.mRoomEditText = finder.castView(view, R.id.editorder_room_textview, "field 'mRoomEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.roomListener();
      }
    });
    // The delivery-time text gets a field but no listener; taps on that row are handled through
    // editorder_delivery_time_layout further down.
    view = finder.findRequiredView(source, R.id.editorder_delivery_time_textview, "field 'mDeliveryTimeTextView'");
    target.mDeliveryTimeTextView = finder.castView(view, R.id.editorder_delivery_time_textview, "field 'mDeliveryTimeTextView'");
    view = finder.findRequiredView(source, R.id.editorder_choosed_coupon_textview, "field 'mChoosedCouponTextView'");
    target.mChoosedCouponTextView = finder.castView(view, R.id.editorder_choosed_coupon_textview, "field 'mChoosedCouponTextView'");
    view = finder.findRequiredView(source, R.id.editorder_remark_edittext, "field 'mRemarkEditText' and method 'remarkListener'");
    target.mRemarkEditText = finder.castView(view, R.id.editorder_remark_edittext, "field 'mRemarkEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.remarkListener();
      }
    });
    view = finder.findRequiredView(source, R.id.editorder_goods_price, "field 'mGoodsPriceTextView'");
    target.mGoodsPriceTextView = finder.castView(view, R.id.editorder_goods_price, "field 'mGoodsPriceTextView'");
    view = finder.findRequiredView(source, R.id.editorder_freight, "field 'mFreightTextView'");
    target.mFreightTextView = finder.castView(view, R.id.editorder_freight, "field 'mFreightTextView'");
    view = finder.findRequiredView(source, R.id.editorder_coupon_price, "field 'mCouponPriceTextView'");
    target.mCouponPriceTextView = finder.castView(view, R.id.editorder_coupon_price, "field 'mCouponPriceTextView'");
    view = finder.findRequiredView(source, R.id.editorder_coupon, "field 'mEditorCoupon' and method 'chooseCoupon'");
    // The coupon row is declared as a plain View in the activity, so it is stored directly without
    // castView. The activity toggles its clickability once the coupon list arrives.
    target.mEditorCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.editorder_realpay, "field 'mRealPayTextView'");
    target.mRealPayTextView = finder.castView(view, R.id.editorder_realpay, "field 'mRealPayTextView'");
    view = finder.findRequiredView(source, R.id.editorder_avaliable_coupons_num, "field 'mAvalibleCouponsNum'");
    target.mAvalibleCouponsNum = finder.castView(view, R.id.editorder_avaliable_coupons_num, "field 'mAvalibleCouponsNum'");
    // layoutUseScore is both a field that the activity shows or hides and the tap target that
    // opens the points rules dialog.
    view = finder.findRequiredView(source, R.id.layoutUseScore, "field 'layoutUseScore' and method 'onLayoutUseScore'");
    target.layoutUseScore = finder.castView(view, R.id.layoutUseScore, "field 'layoutUseScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayoutUseScore();
      }
    });
    // These points widgets get fields but no listeners; the activity changes their text, for
    // example from onBtnMinus and onBtnPlus attached at the end.
    view = finder.findRequiredView(source, R.id.textViewUseScore, "field 'textViewUseScore'");
    target.textViewUseScore = finder.castView(view, R.id.textViewUseScore, "field 'textViewUseScore'");
    view = finder.findRequiredView(source, R.id.textViewScore, "field 'textViewScore'");
    target.textViewScore = finder.castView(view, R.id.textViewScore, "field 'textViewScore'");
    view = finder.findRequiredView(source, R.id.editTextScore, "field 'editTextScore'");
    target.editTextScore = finder.castView(view, R.id.editTextScore, "field 'editTextScore'");
    view = finder.findRequiredView(source, R.id.layoutScoreUsage, "field 'layoutScoreUsage'");
    target.layoutScoreUsage = finder.castView(view, R.id.layoutScoreUsage, "field 'layoutScoreUsage'");
    view = finder.findRequiredView(source, R.id.textViewScoreReduce, "field 'textViewScoreReduce'");
    target.textViewScoreReduce = finder.castView(view, R.id.textViewScoreReduce, "field 'textViewScoreReduce'");
    view = finder.findRequiredView(source, R.id.textViewScoreUsedToday, "field 'textViewScoreUsedToday'");
    target.textViewScoreUsedToday = finder.castView(view, R.id.textViewScoreUsedToday, "field 'textViewScoreUsedToday'");
    view = finder.findRequiredView(source, R.id.layoutScoreAdjust, "field 'layoutScoreAdjust'");
    target.layoutScoreAdjust = finder.castView(view, R.id.layoutScoreAdjust, "field 'layoutScoreAdjust'");
    // The order button, the delivery-time layout and the two points buttons have no field in the
    // activity. Only their listeners are set, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.editorder_create_order_button, "method 'createOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.editorder_delivery_time_layout, "method 'chooseDeliveryTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseDeliveryTime();
      }
    });
    view = finder.findRequiredView(source, R.id.btnMinus, "method 'onBtnMinus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnMinus();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPlus, "method 'onBtnPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnPlus();
      }
    });
  }

  /**
   * Nulls all 21 fields that bind assigned, in the same order, but leaves the click listeners
   * attached to their views. Activity code that runs after this, such as a late network callback,
   * finds these fields null.
   */
  @Override public void unbind(T target) {
    target.mCommunityNameTextView = null;
    target.mUserNameEditText = null;
    target.mUserPhoneEditText = null;
    target.mRoomEditText = null;
    target.mDeliveryTimeTextView = null;
    target.mChoosedCouponTextView = null;
    target.mRemarkEditText = null;
    target.mGoodsPriceTextView = null;
    target.mFreightTextView = null;
    target.mCouponPriceTextView = null;
    target.mEditorCoupon = null;
    target.mRealPayTextView = null;
    target.mAvalibleCouponsNum = null;
    target.layoutUseScore = null;
    target.textViewUseScore = null;
    target.textViewScore = null;
    target.editTextScore = null;
    target.layoutScoreUsage = null;
    target.textViewScoreReduce = null;
    target.textViewScoreUsedToday = null;
    target.layoutScoreAdjust = null;
  }
}
