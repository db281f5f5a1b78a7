/*
 * Attaches the order-details screen's views to the activity's fields, wires three click handlers,
 * and later detaches the fields again. bind runs a find-then-cast pair for each field against the
 * given source through the ButterKnife Finder. It stores each result straight into a
 * package-visible field on the target. unbind sets the same fields back to null. The binder keeps
 * no state of its own, so bind must run before any of those fields is read, and after unbind every
 * one of them reads as null.
 */
package com.ralsavo.customer.feature.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralsavo.customer.R;

/**
 * The type parameter lets one binder fill any OrderDetailsActivity or subclass instance. With no
 * fields of its own, a single instance can bind many targets in turn.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up in the order the assignments are written. If an id is missing from the
     * layout, the method throws at that step and every field after it stays unassigned. The source
     * is whatever the finder searches; the target only receives the results.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable reused by every lookup. Each click listener below attaches to
        // whatever it holds at that moment, so a listener must be set before the next
        // findRequiredView overwrites it.
        View view;
        // findRequiredView fails with an error that quotes this description when the id is absent.
        // The quoted text is used only in that message, so it should name the field it fills for
        // the error to point the right way.
        view = finder.findRequiredView(source, R.id.order_details_serial_number_textview, "field 'mOrderSerialNumberTextView'");
        // castView converts the found view to the field's declared type, here TextView. It fails
        // with the same description if the layout has a different widget class under this id.
        target.mOrderSerialNumberTextView = finder.castView(view, R.id.order_details_serial_number_textview, "field 'mOrderSerialNumberTextView'");
        view = finder.findRequiredView(source, R.id.order_details_status_textview, "field 'mOrderStatusTextView'");
        target.mOrderStatusTextView = finder.castView(view, R.id.order_details_status_textview, "field 'mOrderStatusTextView'");
        view = finder.findRequiredView(source, R.id.order_details_created_textview, "field 'mOrderCreatedTimeTextView'");
        target.mOrderCreatedTimeTextView = finder.castView(view, R.id.order_details_created_textview, "field 'mOrderCreatedTimeTextView'");
        view = finder.findRequiredView(source, R.id.order_details_delivery_textview, "field 'mOrderDeliveryTimeTextView'");
        target.mOrderDeliveryTimeTextView = finder.castView(view, R.id.order_details_delivery_textview, "field 'mOrderDeliveryTimeTextView'");
        view = finder.findRequiredView(source, R.id.order_details_remark, "field 'mOrderRemarkTextView'");
        target.mOrderRemarkTextView = finder.castView(view, R.id.order_details_remark, "field 'mOrderRemarkTextView'");
        // The reject area is declared as a LinearLayout in the activity. Changing that container
        // to another type in the layout would make this cast fail at bind time rather than later.
        view = finder.findRequiredView(source, R.id.order_details_reject_remark_layout, "field 'mOrderRejectLayout'");
        target.mOrderRejectLayout = finder.castView(view, R.id.order_details_reject_remark_layout, "field 'mOrderRejectLayout'");
        view = finder.findRequiredView(source, R.id.order_details_reject_remark, "field 'mOrderRejectTextView'");
        target.mOrderRejectTextView = finder.castView(view, R.id.order_details_reject_remark, "field 'mOrderRejectTextView'");
        // The goods list container must be a LinearLayout because the activity removes and adds
        // item rows to it directly.
        view = finder.findRequiredView(source, R.id.order_details_goods_list, "field 'mOrderGoodsListLinearLayout'");
        target.mOrderGoodsListLinearLayout = finder.castView(view, R.id.order_details_goods_list, "field 'mOrderGoodsListLinearLayout'");
        view = finder.findRequiredView(source, R.id.order_details_goods_price, "field 'mOrderTotalPriceTextView'");
        target.mOrderTotalPriceTextView = finder.castView(view, R.id.order_details_goods_price, "field 'mOrderTotalPriceTextView'");
        view = finder.findRequiredView(source, R.id.order_details_freight, "field 'mOrderFreightTextView'");
        target.mOrderFreightTextView = finder.castView(view, R.id.order_details_freight, "field 'mOrderFreightTextView'");
        view = finder.findRequiredView(source, R.id.order_details_coupon, "field 'mOrderCouponPriceTextView'");
        target.mOrderCouponPriceTextView = finder.castView(view, R.id.order_details_coupon, "field 'mOrderCouponPriceTextView'");
        view = finder.findRequiredView(source, R.id.order_details_realpay_price, "field 'mOrderRealpayPriceTextView'");
        target.mOrderRealpayPriceTextView = finder.castView(view, R.id.order_details_realpay_price, "field 'mOrderRealpayPriceTextView'");
        view = finder.findRequiredView(source, R.id.order_details_receiver_name, "field 'mOrderReceiverNameTextView'");
        target.mOrderReceiverNameTextView = finder.castView(view, R.id.order_details_receiver_name, "field 'mOrderReceiverNameTextView'");
        view = finder.findRequiredView(source, R.id.order_details_receiver_phone, "field 'mOrderReceiverPhoneTextView'");
        target.mOrderReceiverPhoneTextView = finder.castView(view, R.id.order_details_receiver_phone, "field 'mOrderReceiverPhoneTextView'");
        view = finder.findRequiredView(source, R.id.order_details_address, "field 'mOrderAddressTextView'");
        target.mOrderAddressTextView = finder.castView(view, R.id.order_details_address, "field 'mOrderAddressTextView'");
        view = finder.findRequiredView(source, R.id.order_details_rating_result_layout, "field 'mOrderRatingResultLayout'");
        target.mOrderRatingResultLayout = finder.castView(view, R.id.order_details_rating_result_layout, "field 'mOrderRatingResultLayout'");
        // Both rating bars are cast to RatingBar so the activity can call setRating on them
        // without further checks.
        view = finder.findRequiredView(source, R.id.order_details_rating_speed_ratingBar, "field 'mOrderSpeedRatingBar'");
        target.mOrderSpeedRatingBar = finder.castView(view, R.id.order_details_rating_speed_ratingBar, "field 'mOrderSpeedRatingBar'");
        view = finder.findRequiredView(source, R.id.order_details_rating_service_ratingBar, "field 'mOrderServiceRatingBar'");
        target.mOrderServiceRatingBar = finder.castView(view, R.id.order_details_rating_service_ratingBar, "field 'mOrderServiceRatingBar'");
        view = finder.findRequiredView(source, R.id.order_details_rating_extra_content_textview, "field 'mOrderExtraRatingTextView'");
        target.mOrderExtraRatingTextView = finder.castView(view, R.id.order_details_rating_extra_content_textview, "field 'mOrderExtraRatingTextView'");
        // The description names both a field and a method because this one view serves two
        // bindings: it fills mShareRedPacketImageView and also receives the share click.
        view = finder.findRequiredView(source, R.id.order_details_share_red_packet_imageview, "field 'mShareRedPacketImageView' and method 'shareRedPackets'");
        target.mShareRedPacketImageView = finder.castView(view, R.id.order_details_share_red_packet_imageview, "field 'mShareRedPacketImageView'");
        // The debouncing listener ignores a tap that lands before the main thread has processed
        // its pending re-enable, so a quick double tap runs shareRedPackets once. That enable flag
        // is shared by all such listeners, so it also blocks a near-simultaneous tap on the pay
        // button or the refund row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The final target captured here is the activity that was bound, so the click
                // always reaches that instance.
                target.shareRedPackets();
            }
        });
        // The loading layer and the scroll view are swapped in visibility by the activity once the
        // first response arrives.
        view = finder.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
        target.layoutLoading = finder.castView(view, R.id.layoutLoading, "field 'layoutLoading'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        // The pay button follows the same field-plus-click pattern; its click calls toPay, which
        // starts payment for the loaded order.
        view = finder.findRequiredView(source, R.id.order_detail_topay, "field 'mToPay' and method 'toPay'");
        target.mToPay = finder.castView(view, R.id.order_detail_topay, "field 'mToPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toPay();
            }
        });
        // No castView call is needed because the field is declared as a plain View, so any widget
        // type under this id is accepted.
        view = finder.findRequiredView(source, R.id.order_detail_bottom, "field 'mOrderDetailBottom'");
        target.mOrderDetailBottom = view;
        view = finder.findRequiredView(source, R.id.order_realpay_bottom, "field 'mRealPay'");
        target.mRealPay = finder.castView(view, R.id.order_realpay_bottom, "field 'mRealPay'");
        view = finder.findRequiredView(source, R.id.order_detail_header_image, "field 'mHeadImage'");
        target.mHeadImage = finder.castView(view, R.id.order_detail_header_image, "field 'mHeadImage'");
        view = finder.findRequiredView(source, R.id.order_detail_header_text, "field 'mHeadTextView'");
        target.mHeadTextView = finder.castView(view, R.id.order_detail_header_text, "field 'mHeadTextView'");
        view = finder.findRequiredView(source, R.id.order_image_pending_accept, "field 'mPedingAcceptImage'");
        target.mPedingAcceptImage = finder.castView(view, R.id.order_image_pending_accept, "field 'mPedingAcceptImage'");
        view = finder.findRequiredView(source, R.id.order_image_accpet, "field 'mAccpetImage'");
        target.mAccpetImage = finder.castView(view, R.id.order_image_accpet, "field 'mAccpetImage'");
        view = finder.findRequiredView(source, R.id.order_line_accept, "field 'mAcceptLine'");
        // The progress connector lines are plain Views; the activity only recolours their
        // background, which every View supports.
        target.mAcceptLine = view;
        view = finder.findRequiredView(source, R.id.order_image_deliverying, "field 'mDeliveryingImage'");
        target.mDeliveryingImage = finder.castView(view, R.id.order_image_deliverying, "field 'mDeliveryingImage'");
        view = finder.findRequiredView(source, R.id.order_line_deliverying, "field 'mDeliveryingLine'");
        target.mDeliveryingLine = view;
        view = finder.findRequiredView(source, R.id.order_image_finished, "field 'mFinishedImage'");
        target.mFinishedImage = finder.castView(view, R.id.order_image_finished, "field 'mFinishedImage'");
        view = finder.findRequiredView(source, R.id.order_line_finished, "field 'mFinishedLine'");
        target.mFinishedLine = view;
        // The progress container and its image and text groups are stored uncast. The activity
        // only toggles their visibility.
        view = finder.findRequiredView(source, R.id.order_detail_progress, "field 'mDetailProgressContainer'");
        target.mDetailProgressContainer = view;
        view = finder.findRequiredView(source, R.id.order_detail_progress_image, "field 'mProgressImageGroup'");
        target.mProgressImageGroup = view;
        view = finder.findRequiredView(source, R.id.order_detail_progress_text, "field 'mProgressTextGroup'");
        target.mProgressTextGroup = view;
        view = finder.findRequiredView(source, R.id.order_detail_cancel_text, "field 'mCancelHeader'");
        target.mCancelHeader = view;
        view = finder.findRequiredView(source, R.id.order_header_refused_reason, "field 'mRefusedReasonText'");
        target.mRefusedReasonText = finder.castView(view, R.id.order_header_refused_reason, "field 'mRefusedReasonText'");
        view = finder.findRequiredView(source, R.id.order_details_score, "field 'textViewOrderScoreReduce'");
        target.textViewOrderScoreReduce = finder.castView(view, R.id.order_details_score, "field 'textViewOrderScoreReduce'");
        // The refund row is both a bound LinearLayout and the click target for
        // onClickRefundDetails.
        view = finder.findRequiredView(source, R.id.layoutRefundDetails, "field 'layoutRefundDetails' and method 'onClickRefundDetails'");
        target.layoutRefundDetails = finder.castView(view, R.id.layoutRefundDetails, "field 'layoutRefundDetails'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickRefundDetails();
            }
        });
        view = finder.findRequiredView(source, R.id.textviewRefundAmount, "field 'textviewRefundAmount'");
        target.textviewRefundAmount = finder.castView(view, R.id.textviewRefundAmount, "field 'textviewRefundAmount'");
        view = finder.findRequiredView(source, R.id.textviewSubmitted, "field 'textviewSubmitted'");
        target.textviewSubmitted = finder.castView(view, R.id.textviewSubmitted, "field 'textviewSubmitted'");
        view = finder.findRequiredView(source, R.id.textviewAccepted, "field 'textviewAccepted'");
        target.textviewAccepted = finder.castView(view, R.id.textviewAccepted, "field 'textviewAccepted'");
        view = finder.findRequiredView(source, R.id.textviewDeliverying, "field 'textviewDeliverying'");
        target.textviewDeliverying = finder.castView(view, R.id.textviewDeliverying, "field 'textviewDeliverying'");
        view = finder.findRequiredView(source, R.id.textviewDone, "field 'textviewDone'");
        target.textviewDone = finder.castView(view, R.id.textviewDone, "field 'textviewDone'");
        // The field is declared as RelativeLayout, so a different container type in the layout
        // fails this cast.
        view = finder.findRequiredView(source, R.id.order_detail_progress_text_refund, "field 'layoutDetailProgressRefund'");
        target.layoutDetailProgressRefund = finder.castView(view, R.id.order_detail_progress_text_refund, "field 'layoutDetailProgressRefund'");
        // This is the last lookup. When it succeeds, every field the activity reads has been
        // assigned.
        view = finder.findRequiredView(source, R.id.layoutWarmPrompt, "field 'layoutWarmPrompt'");
        target.layoutWarmPrompt = finder.castView(view, R.id.layoutWarmPrompt, "field 'layoutWarmPrompt'");
    }

    /**
     * Clears every field that bind set, so the activity holds no view references after this call.
     * It does not touch the views themselves; their click listeners stay as bind left them.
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
        // The share icon's field is cleared like the rest, though its click listener was attached
        // to the view itself.
        target.mShareRedPacketImageView = null;
        target.layoutLoading = null;
        target.scrollView = null;
        target.mToPay = null;
        // The fields that were stored without a cast are cleared the same way as the cast ones.
        target.mOrderDetailBottom = null;
        target.mRealPay = null;
        target.mHeadImage = null;
        target.mHeadTextView = null;
        target.mPedingAcceptImage = null;
        target.mAccpetImage = null;
        target.mAcceptLine = null;
        target.mDeliveryingImage = null;
        target.mDeliveryingLine = null;
        target.mFinishedImage = null;
        target.mFinishedLine = null;
        target.mDetailProgressContainer = null;
        target.mProgressImageGroup = null;
        target.mProgressTextGroup = null;
        target.mCancelHeader = null;
        target.mRefusedReasonText = null;
        target.textViewOrderScoreReduce = null;
        target.layoutRefundDetails = null;
        target.textviewRefundAmount = null;
        target.textviewSubmitted = null;
        target.textviewAccepted = null;
        target.textviewDeliverying = null;
        target.textviewDone = null;
        target.layoutDetailProgressRefund = null;
        target.layoutWarmPrompt = null;
    }
}
