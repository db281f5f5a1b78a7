/*
 * Connects the view fields of OrderDetailsActivity to the views of its inflated layout, and later
 * detaches them. bind finds each view by resource id in the given source, casts it to the field's
 * declared type and assigns it straight into the target. It also wires the share image's click to
 * shareRedPackets. Because of these direct assignments and the direct call, those fields and that
 * method must stay non-private in this package. unbind clears every field that bind set, so the
 * pair must run in that order.
 */
package com.ralsavo.customer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class OrderDetailsActivity$$ViewBinder<T extends com.ralsavo.customer.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity's onCreate passes the activity as both target and
   * source. Each pair of lines repeats two steps. findRequiredView resolves the id against source
   * and throws, naming the quoted field, if the layout lacks that view. castView then casts the
   * view to the field's type, and a mismatch fails with the same description. The single local
   * view variable is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.<TextView>findRequiredView(source, R.id.order_details_serial_number_textview, "field 'mOrderSerialNumberTextView'");
    target.mOrderSerialNumberTextView = finder.castView(view, R.id.order_details_serial_number_textview, "field 'mOrderSerialNumberTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_status_textview, "field 'mOrderStatusTextView'");
    target.mOrderStatusTextView = finder.castView(view, R.id.order_details_status_textview, "field 'mOrderStatusTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_created_textview, "field 'mOrderCreatedTimeTextView'");
    target.mOrderCreatedTimeTextView = finder.castView(view, R.id.order_details_created_textview, "field 'mOrderCreatedTimeTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_delivery_textview, "field 'mOrderDeliveryTimeTextView'");
    target.mOrderDeliveryTimeTextView = finder.castView(view, R.id.order_details_delivery_textview, "field 'mOrderDeliveryTimeTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_remark, "field 'mOrderRemarkTextView'");
    target.mOrderRemarkTextView = finder.castView(view, R.id.order_details_remark, "field 'mOrderRemarkTextView'");
    // The type argument here only types the lookup result; the cast that counts comes from the
    // type of the field being assigned.
    view = finder.<LinearLayout>findRequiredView(source, R.id.order_details_reject_remark_layout, "field 'mOrderRejectLayout'");
    target.mOrderRejectLayout = finder.castView(view, R.id.order_details_reject_remark_layout, "field 'mOrderRejectLayout'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_reject_remark, "field 'mOrderRejectTextView'");
    target.mOrderRejectTextView = finder.castView(view, R.id.order_details_reject_remark, "field 'mOrderRejectTextView'");
    view = finder.<LinearLayout>findRequiredView(source, R.id.order_details_goods_list, "field 'mOrderGoodsListLinearLayout'");
    target.mOrderGoodsListLinearLayout = finder.castView(view, R.id.order_details_goods_list, "field 'mOrderGoodsListLinearLayout'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_goods_price, "field 'mOrderTotalPriceTextView'");
    target.mOrderTotalPriceTextView = finder.castView(view, R.id.order_details_goods_price, "field 'mOrderTotalPriceTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_freight, "field 'mOrderFreightTextView'");
    target.mOrderFreightTextView = finder.castView(view, R.id.order_details_freight, "field 'mOrderFreightTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_coupon, "field 'mOrderCouponPriceTextView'");
    target.mOrderCouponPriceTextView = finder.castView(view, R.id.order_details_coupon, "field 'mOrderCouponPriceTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_realpay_price, "field 'mOrderRealpayPriceTextView'");
    target.mOrderRealpayPriceTextView = finder.castView(view, R.id.order_details_realpay_price, "field 'mOrderRealpayPriceTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_receiver_name, "field 'mOrderReceiverNameTextView'");
    target.mOrderReceiverNameTextView = finder.castView(view, R.id.order_details_receiver_name, "field 'mOrderReceiverNameTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_receiver_phone, "field 'mOrderReceiverPhoneTextView'");
    target.mOrderReceiverPhoneTextView = finder.castView(view, R.id.order_details_receiver_phone, "field 'mOrderReceiverPhoneTextView'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_address, "field 'mOrderAddressTextView'");
    target.mOrderAddressTextView = finder.castView(view, R.id.order_details_address, "field 'mOrderAddressTextView'");
    view = finder.<LinearLayout>findRequiredView(source, R.id.order_details_rating_result_layout, "field 'mOrderRatingResultLayout'");
    target.mOrderRatingResultLayout = finder.castView(view, R.id.order_details_rating_result_layout, "field 'mOrderRatingResultLayout'");
    view = finder.<RatingBar>findRequiredView(source, R.id.order_details_rating_speed_ratingBar, "field 'mOrderSpeedRatingBar'");
    target.mOrderSpeedRatingBar = finder.castView(view, R.id.order_details_rating_speed_ratingBar, "field 'mOrderSpeedRatingBar'");
    view = finder.<RatingBar>findRequiredView(source, R.id.order_details_rating_service_ratingBar, "field 'mOrderServiceRatingBar'");
    target.mOrderServiceRatingBar = finder.castView(view, R.id.order_details_rating_service_ratingBar, "field 'mOrderServiceRatingBar'");
    view = finder.<TextView>findRequiredView(source, R.id.order_details_rating_extra_content_textview, "field 'mOrderExtraRatingTextView'");
    target.mOrderExtraRatingTextView = finder.castView(view, R.id.order_details_rating_extra_content_textview, "field 'mOrderExtraRatingTextView'");
    // The description names both the field and the click method because this one view serves both,
    // so a missing view is reported against both.
    view = finder.<ImageView>findRequiredView(source, R.id.order_details_share_red_packet_imageview, "field 'mShareRedPacketImageView' and method 'shareRedPackets'");
    target.mShareRedPacketImageView = finder.castView(view, R.id.order_details_share_red_packet_imageview, "field 'mShareRedPacketImageView'");
    // DebouncingOnClickListener collapses a quick burst of taps into one, so one tap opens one
    // share dialog. It calls the target's method directly, which is why shareRedPackets cannot be
    // private.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareRedPackets();
      }
    });
    // The activity's response callback toggles these two views, hiding the loading overlay and
    // showing the scroll view once order details arrive.
    view = finder.<FrameLayout>findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
    target.layoutLoading = finder.castView(view, R.id.layoutLoading, "field 'layoutLoading'");
    view = finder.<ScrollView>findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls every field bind assigned, in the same order, so the activity no longer holds the view
   * tree. The click listener stays attached to the share image view itself. Any use of these
   * fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mOrderSerialNumberTextView = null;
    target.mOrderStatusTextView = null;
    target.mOrderCreatedTimeTextView = null;
    target.mOrderDeliveryTimeTextView = null;
    target.mOrderRemarkTextView = null;
    target.mOrderRejectLayout = null;
    target.mOrderRejectTextView = null;
    target.mOrderGoodsListLinearLayout = null;
    target.mOrderTotalPriceTextView = null;
    target.mOrderFreightTextView = null;
    target.mOrderCouponPriceTextView = null;
    target.mOrderRealpayPriceTextView = null;
    target.mOrderReceiverNameTextView = null;
    target.mOrderReceiverPhoneTextView = null;
    target.mOrderAddressTextView = null;
    target.mOrderRatingResultLayout = null;
    target.mOrderSpeedRatingBar = null;
    target.mOrderServiceRatingBar = null;
    target.mOrderExtraRatingTextView = null;
    target.mShareRedPacketImageView = null;
    target.layoutLoading = null;
    target.scrollView = null;
  }
}
