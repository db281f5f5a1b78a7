/*
 * Shows one order fetched from the server by its code and keeps it current while the screen is
 * open. start puts the code into the launching intent. onCreate calls init, which requests the
 * details and stores them in mOrderDetails and mOrderGoodsList, then draws them through
 * refreshView and refreshHeader. A broadcast receiver registered in onCreate and removed in
 * onDestroy calls refresh, which requests the same code again and redraws; it does nothing until
 * the first load has stored an order. The pay, refund, share and contact-store handlers all read
 * that same mOrderDetails.
 */
package com.ralsavo.customer.feature.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.configs.UrlBuilder;
import com.ralsavo.customer.feature.im.DDP2PMessageActivity;
import com.ralsavo.customer.helper.UmengEventHelper;
import com.ralsavo.customer.views.ActionSheetDialog;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.views.dialog.ListDialogWithIcon;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.ralsavo.customer.wxapi.WXShareManager;
import com.dorrivio.common.helper.OrderStatusTranslator;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.OrderStatus;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.LogP;
import com.dorrivio.common.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The bound fields below are assigned from outside the class by its ViewBinder in the same
 * package, so they must not be private.
 */
public class OrderDetailsActivity extends BaseActivity {


    @Bind(R.id.order_details_serial_number_textview)
    TextView mOrderSerialNumberTextView;
    @Bind(R.id.order_details_status_textview)
    TextView mOrderStatusTextView;
    @Bind(R.id.order_details_created_textview)
    TextView mOrderCreatedTimeTextView;
    @Bind(R.id.order_details_delivery_textview)
    TextView mOrderDeliveryTimeTextView;
    @Bind(R.id.order_details_remark)
    TextView mOrderRemarkTextView;
    @Bind(R.id.order_details_reject_remark_layout)
    LinearLayout mOrderRejectLayout;
    @Bind(R.id.order_details_reject_remark)
    TextView mOrderRejectTextView;
    @Bind(R.id.order_details_goods_list)
    LinearLayout mOrderGoodsListLinearLayout;
    @Bind(R.id.order_details_goods_price)
    TextView mOrderTotalPriceTextView;
    @Bind(R.id.order_details_freight)
    TextView mOrderFreightTextView;
    @Bind(R.id.order_details_coupon)
    TextView mOrderCouponPriceTextView;
    @Bind(R.id.order_details_realpay_price)
    TextView mOrderRealpayPriceTextView;
    @Bind(R.id.order_details_receiver_name)
    TextView mOrderReceiverNameTextView;
    @Bind(R.id.order_details_receiver_phone)
    TextView mOrderReceiverPhoneTextView;
    @Bind(R.id.order_details_address)
    TextView mOrderAddressTextView;
    @Bind(R.id.order_details_rating_result_layout)
    LinearLayout mOrderRatingResultLayout;
    @Bind(R.id.order_details_rating_speed_ratingBar)
    RatingBar mOrderSpeedRatingBar;
    @Bind(R.id.order_details_rating_service_ratingBar)
    RatingBar mOrderServiceRatingBar;
    @Bind(R.id.order_details_rating_extra_content_textview)
    TextView mOrderExtraRatingTextView;
    @Bind(R.id.order_details_share_red_packet_imageview)
    ImageView mShareRedPacketImageView;
    @Bind(R.id.layoutLoading)
    FrameLayout layoutLoading;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.order_detail_topay)
    Button mToPay;
    @Bind(R.id.order_detail_bottom)
    View mOrderDetailBottom;
    @Bind(R.id.order_realpay_bottom)
    TextView mRealPay;

    /**
     * Null until the first successful load. Each load or refresh replaces it with a new object
     * built from the response. refreshView, refreshHeader and toPay read it without checking for
     * null.
     */
    private OrderDetails mOrderDetails = null;

    @Bind(R.id.order_detail_header_image)
    ImageView mHeadImage;

    @Bind(R.id.order_detail_header_text)
    TextView mHeadTextView;

    @Bind(R.id.order_image_pending_accept)
    ImageView mPedingAcceptImage;

    @Bind(R.id.order_image_accpet)
    ImageView mAccpetImage;

    @Bind(R.id.order_line_accept)
    View mAcceptLine;

    @Bind(R.id.order_image_deliverying)
    ImageView mDeliveryingImage;

    @Bind(R.id.order_line_deliverying)
    View mDeliveryingLine;

    @Bind(R.id.order_image_finished)
    ImageView mFinishedImage;

    @Bind(R.id.order_line_finished)
    View mFinishedLine;

    @Bind(R.id.order_detail_progress)
    View mDetailProgressContainer;

    @Bind(R.id.order_detail_progress_image)
    View mProgressImageGroup;

    @Bind(R.id.order_detail_progress_text)
    View mProgressTextGroup;

    @Bind(R.id.order_detail_cancel_text)
    View mCancelHeader;

    @Bind(R.id.order_header_refused_reason)
    TextView mRefusedReasonText;

    /**
     * Copy of the current order's goods from which refreshView builds the item rows; refresh
     * clears it before refilling so rows are not duplicated.
     */
    private ArrayList<RespStoreGood> mOrderGoodsList;
    /**
     * Used only by the share-to-friends choice, so sharing before the first load succeeds passes a
     * null link.
     */
    private String mShareRedPacketUrl;

    /**
     * Created once with the activity so the same instance can be passed to registerReceiver and
     * later to unregisterReceiver, which matches by instance.
     */
    private PushMessageReceiver mPushMessageReceiver = new PushMessageReceiver();
    private IntentFilter mPushMessageFilter = new IntentFilter(PushMessageReceiver.ACTION);//接收订单状态改变

    @Bind(R.id.order_details_score)
    TextView textViewOrderScoreReduce;
    @Bind(R.id.layoutRefundDetails)
    LinearLayout layoutRefundDetails;
    @Bind(R.id.textviewRefundAmount)
    TextView textviewRefundAmount;
    @Bind(R.id.textviewSubmitted)
    TextView textviewSubmitted;
    @Bind(R.id.textviewAccepted)
    TextView textviewAccepted;
    @Bind(R.id.textviewDeliverying)
    TextView textviewDeliverying;
    @Bind(R.id.textviewDone)
    TextView textviewDone;
    @Bind(R.id.order_detail_progress_text_refund)
    RelativeLayout layoutDetailProgressRefund;
    @Bind(R.id.layoutWarmPrompt)
    LinearLayout layoutWarmPrompt;

    /**
     * The code is stored under the same "order_code" key that init reads back. If a caller passes
     * null, init makes no request.
     */
    public static void start(Context context, String ocode) {
        Intent starter = new Intent(context, OrderDetailsActivity.class);
        starter.putExtra("order_code", ocode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init only sends the request. The views are filled later, in its callback, once the
        // response arrives.
        init();

        // Pushes that arrive before init's response has stored an order reach refresh and are
        // dropped by its null check.
        registerReceiver(mPushMessageReceiver, mPushMessageFilter);
    }



    /**
     * Loads the order once. With no code available, no request is made and the loading layer is
     * never hidden.
     */
    private void init() {
        mOrderGoodsList = new ArrayList<>();

        String ocode = getIntent().getStringExtra("order_code");
        if (ocode == null && mOrderDetails != null) ocode = mOrderDetails.getOcode();
        if (ocode != null) {
            getJRAPI().getOrderDetails(ocode, new JsonRequest.OnResponseListener<RespOrderDetails>() {
                @Override
                public void onParseSucceed(RespOrderDetails respOrderDetails) {
                    // The loading layer is swapped for the content before the null check, so a
                    // null body still shows the content area with whatever the layout holds.
                    layoutLoading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (respOrderDetails != null) {
                        mOrderDetails = new OrderDetails(respOrderDetails);
                        // Added without clearing because init runs once per activity; refresh
                        // clears the list first.
                        mOrderGoodsList.addAll(mOrderDetails.getGoodsList());
                        // The order code goes into the share link as Base64 of its
                        // platform-default-charset bytes. For example, "AB" becomes "QUI=", and
                        // that text is then percent-encoded for the query. The link is set
                        // only here, so it stays null until the first load succeeds.
                        mShareRedPacketUrl = UrlBuilder.URL_RED_PACKET +
                                "?order=" + Uri.encode(Base64.encodeToString(mOrderDetails.getOcode().getBytes(), Base64.NO_WRAP));
                        refreshView();

                        // The first load shows the pay bar for an unpaid order. refresh hides it
                        // once the order is no longer pending payment.
                        if (mOrderDetails != null && mOrderDetails.getState() == OrderStatus.PENDING_PAY) {
                            mOrderDetailBottom.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    if (header != null) {
                        ViewUtils.showToast(header.msg);
                    }
                }

                @Override
                public void onResponseError(String msg) {
                    ViewUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * Requests the stored code again and redraws. Unlike init, it leaves the loading layer alone
     * and sets the pay bar both ways.
     */
    private void refresh() {
        // a push may arrive before the first load has finished
        if (mOrderDetails == null) {
            return;
        }
        getJRAPI().getOrderDetails(mOrderDetails.getOcode(), new JsonRequest.OnResponseListener<RespOrderDetails>() {
            @Override
            public void onParseSucceed(RespOrderDetails respOrderDetails) {
                if (respOrderDetails != null) {
                    mOrderDetails = new OrderDetails(respOrderDetails);
                    mOrderGoodsList.clear();
                    mOrderGoodsList.addAll(mOrderDetails.getGoodsList());
                    refreshView();
                    // For example, once a paid order's push moves the state off PENDING_PAY, this
                    // line hides the pay bar.
                    mOrderDetailBottom.setVisibility(mOrderDetails.getState() == OrderStatus.PENDING_PAY ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String msg) {
                ViewUtils.showToast(msg);
            }
        });
    }

    /**
     * Maps the order state to the header image and text and to how many progress steps are
     * coloured green. PENDING_ACCEPT greens the first dot, and PENDING_DELIVERY adds the accept
     * dot and its line. DELIVERYING and DELIVERIED_DONE add the delivery dot and line, and
     * RECEIVED also greens the finished dot and line. A state matching no branch leaves the header
     * as it was.
     */
    private void refreshHeader() {
        OrderStatus status = mOrderDetails.getState();
        if (status == OrderStatus.PENDING_PAY) {
            // An unpaid order hides the whole progress area.
            mDetailProgressContainer.setVisibility(View.GONE);

        } else if (status == OrderStatus.PENDING_ACCEPT) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);
            mProgressImageGroup.setVisibility(View.VISIBLE);
            mProgressTextGroup.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_pending_accept));
            mHeadTextView.setText("订单已提交成功");
            mPedingAcceptImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));

        } else if (status == OrderStatus.PENDING_DELIVERY) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);
            mProgressImageGroup.setVisibility(View.VISIBLE);
            mProgressTextGroup.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_pending_delivery));
            mHeadTextView.setText("商家已接单");
            mPedingAcceptImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));

            mAccpetImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mAcceptLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

        } else if (status == OrderStatus.DELIVERYING || status == OrderStatus.DELIVERIED_DONE) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);
            mProgressImageGroup.setVisibility(View.VISIBLE);
            mProgressTextGroup.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_deliverying));
            mHeadTextView.setText("商家在配送中");
            mPedingAcceptImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));

            mAccpetImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mAcceptLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

            mDeliveryingImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mDeliveryingLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

        } else if (status == OrderStatus.RECEIVED) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);
            mProgressImageGroup.setVisibility(View.VISIBLE);
            mProgressTextGroup.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_finished));
            mHeadTextView.setText("订单已完成");
            mPedingAcceptImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));

            mAccpetImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mAcceptLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

            mDeliveryingImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mDeliveryingLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

            mFinishedImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_green));
            mFinishedLine.setBackgroundColor(getResources().getColor(R.color.green_32b77d));

        } else if (status == OrderStatus.REJECTED) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_cancel));
            mHeadTextView.setText("该订单已被取消");

            mCancelHeader.setVisibility(View.VISIBLE);
            // The cancel header shows the refusal remark that the server sent with the order.
            mRefusedReasonText.setText(mOrderDetails.getRefusedRemark());

            layoutRefundDetails.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space the progress groups take, while the
            // refund row is shown instead.
            mProgressTextGroup.setVisibility(View.INVISIBLE);
            mProgressImageGroup.setVisibility(View.INVISIBLE);
            // The refund amount shown is the order's full real-pay price, formatted by the shared
            // number helper.
            textviewRefundAmount.setText(HttpUtil.getPrettyNumber(mOrderDetails.getRealPayPrice()));

        } else if (status == OrderStatus.ORDER_REFUNDED) {
            mDetailProgressContainer.setVisibility(View.VISIBLE);

            mHeadImage.setImageDrawable(getResources().getDrawable(R.mipmap.order_detail_cancel));
            mHeadTextView.setText("该订单已被取消");

            mCancelHeader.setVisibility(View.GONE);
            layoutRefundDetails.setVisibility(View.VISIBLE);
            textviewRefundAmount.setText(HttpUtil.getPrettyNumber(mOrderDetails.getRealPayPrice()));
            // The normal step labels give way to the refund label set, and the accept and
            // delivering images are removed so the image row matches the shorter refund sequence.
            mProgressTextGroup.setVisibility(View.GONE);
            layoutDetailProgressRefund.setVisibility(View.VISIBLE);
            mProgressImageGroup.setVisibility(View.VISIBLE);
            mAccpetImage.setVisibility(View.GONE);
            mDeliveryingImage.setVisibility(View.GONE);

        }

    }

    @OnClick(R.id.layoutRefundDetails)
    public void onClickRefundDetails() {
        if (mOrderDetails != null && Utils.isStringValid(mOrderDetails.getOcode()))
            RefundDetailActivity.start(OrderDetailsActivity.this, mOrderDetails.getOcode());
        else
            LogP.d(TAG, "OrderDetails ocode invliad");
    }

    /**
     * Fills every detail field from mOrderDetails, which must be non-null, since refreshHeader and
     * the lines below dereference it. It runs after each load or refresh and rebuilds the goods
     * rows from scratch each time.
     */
    private void refreshView() {
        refreshHeader();
        if (mOrderDetails!=null
                &&mOrderDetails.respOrderDetails!=null
                &&Utils.isStringValid(mOrderDetails.respOrderDetails.user_point_rmb)){
            // The points deduction is held as a string. It is parsed and shown with one decimal,
            // so "3.26" becomes "3.3" and "5" becomes "5.0". A string that Double.valueOf cannot
            // parse throws NumberFormatException here. With no valid value, "0.0" is shown.
            Double reducePirce = Double.valueOf(mOrderDetails.respOrderDetails.user_point_rmb);
            DecimalFormat decimalFormat= new DecimalFormat("0.0");

            textViewOrderScoreReduce.setText(decimalFormat.format(reducePirce));
        }else{
            textViewOrderScoreReduce.setText("0.0");
        }
        // Concatenation prints the raw double, so 12.5 shows as "12.5" rather than with two
        // decimals.
        mRealPay.setText(""+ mOrderDetails.getRealPayPrice());
        mOrderSerialNumberTextView.setText(mOrderDetails.getOcode());
        mOrderStatusTextView.setText(OrderStatusTranslator.translateToStringStatus(mOrderDetails.getState()));

        // Only non-rejected orders hide and clear the reject area; for REJECTED it keeps its
        // layout state.
        if (mOrderDetails.getState() != OrderStatus.REJECTED) {
            mOrderRejectLayout.setVisibility(View.GONE);
            mOrderRejectTextView.setText("");
        }

        mOrderCreatedTimeTextView.setText(HttpUtil.getTimeFromSec(mOrderDetails.getCreatedTime()));
        // A delivery time of 0 or less counts as unset, and the field keeps its layout text.
        if (mOrderDetails.getDeliveryTime() > 0) {
            mOrderDeliveryTimeTextView.setText(HttpUtil.getTimeFromSec(mOrderDetails.getDeliveryTime()));
        }

        // A null or empty remark shows a fixed placeholder instead of a blank field.
        if (mOrderDetails.getRemark() == null || "".equals(mOrderDetails.getRemark())) {
            mOrderRemarkTextView.setText("无");
        } else {
            mOrderRemarkTextView.setText(mOrderDetails.getRemark());
        }

        mOrderTotalPriceTextView.setText(String.valueOf(mOrderDetails.getTotalPrice()));
        mOrderFreightTextView.setText(String.valueOf(mOrderDetails.getFreight()));
        mOrderCouponPriceTextView.setText(String.valueOf(mOrderDetails.getCouponPrice()));
        mOrderRealpayPriceTextView.setText(String.valueOf(mOrderDetails.getRealPayPrice()));
        mOrderReceiverNameTextView.setText(mOrderDetails.getReceiverName());
        mOrderReceiverPhoneTextView.setText(mOrderDetails.getPhone());
        mOrderAddressTextView.setText(mOrderDetails.getAddr());

        // Clearing first matters because this runs on every refresh; without it, each push would
        // append another copy of the rows.
        mOrderGoodsListLinearLayout.removeAllViews();
        for (RespStoreGood goods : mOrderGoodsList) {
            View v = LayoutInflater.from(this).inflate(R.layout.order_details_goods_item, null);
            ((TextView) v.findViewById(R.id.order_details_goods_item_name)).setText(goods.getGoods_name());
            // Type 0 goods are counted items that show their own spec, with the unit price hidden
            // but its slot kept. Any other type is sold by weight, with the spec fixed at 500g and
            // the unit price per 500g.
            if (goods.getType() == 0) {
                ((TextView) v.findViewById(R.id.order_details_goods_item_count)).setText(String.valueOf("数量: " + mOrderDetails.getGoodsCount(goods)));
                ((TextView) v.findViewById(R.id.order_details_goods_spec)).setText("规格: " + goods.getSpec());
                v.findViewById(R.id.order_details_unit_price).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) v.findViewById(R.id.order_details_goods_item_count)).setText(String.valueOf("重量: " + mOrderDetails.getGoodsCount(goods)));
                ((TextView) v.findViewById(R.id.order_details_goods_spec)).setText("规格: 500g");
                ((TextView) v.findViewById(R.id.order_details_unit_price)).setText("单价: ￥" + goods.getUnit_price() + "/500g");
            }

            // The format keeps two decimals and forces one integer digit. For example, price 3.5 ×
            // count 2 = 7.0 prints "7.00", and 0.5 prints "0.50".
            DecimalFormat df = new DecimalFormat("#####0.00");
            // Exclusive goods show the order's computed real pay for that item. Other goods show
            // list price times count.
            if (mOrderDetails.isGoodsExclusive(goods)) {
                v.findViewById(R.id.order_details_goods_item_exclusive).setVisibility(View.VISIBLE);
                ((TextView) v.findViewById(R.id.order_details_goods_item_price)).setText("￥ " + df.format(mOrderDetails.getGoodsRealPay(goods)));
            } else {
                v.findViewById(R.id.order_details_goods_item_exclusive).setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.order_details_goods_item_price)).setText("￥ " + df.format(goods.getPrice() * mOrderDetails.getGoodsCount(goods)));
            }

            mOrderGoodsListLinearLayout.addView(v);
        }

        // Negative ratings are clamped to zero before being set on the bars, so a missing score
        // shows as empty stars.
        if (mOrderDetails.isCommented()) {
            mOrderRatingResultLayout.setVisibility(View.VISIBLE);
            int speedRating = mOrderDetails.getSpeedRating();
            mOrderSpeedRatingBar.setRating(speedRating>0?speedRating:0);
            int serviceRating = mOrderDetails.getServiceRating();
            mOrderServiceRatingBar.setRating(serviceRating>0?serviceRating:0);
            // The free-text review is shown only inside the rating layout, which stays hidden for
            // uncommented orders.
            mOrderExtraRatingTextView.setText(mOrderDetails.getExtraRating());
        } else {
            mOrderRatingResultLayout.setVisibility(View.GONE);
        }

        OrderStatus status = mOrderDetails.getState();
        if (status == OrderStatus.PENDING_ACCEPT || status == OrderStatus.DELIVERYING
                || status == OrderStatus.DELIVERIED_DONE || status == OrderStatus.RECEIVED
                || status == OrderStatus.PENDING_DELIVERY) {
            mShareRedPacketImageView.setVisibility(View.GONE);
        } else {
            mShareRedPacketImageView.setVisibility(View.GONE);
        }
        // The warm prompt follows the response's garbage-service flag, so respOrderDetails must be
        // non-null at this point.
        if (mOrderDetails.respOrderDetails.haveGarbageService()){
            layoutWarmPrompt.setVisibility(View.VISIBLE);
        }else{
            layoutWarmPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Offers two share targets in a list dialog, and the selected index picks the target. Index 0
     * shares the order-specific link in mShareRedPacketUrl to chat friends. Index 1 posts a fixed
     * link with its own title and logo to the timeline. Each choice logs analytics events before
     * sharing.
     */
    @OnClick(R.id.order_details_share_red_packet_imageview)
    void shareRedPackets() {
        MobclickAgent.onEvent(this,"c_prize");//分享按钮触发数

        String[] choiceArray = new String[]{getString(R.string.share_wx_friends), getString(R.string.share_wx_timeline)};
        int[] icons = new int[]{R.mipmap.wechat_friends, R.mipmap.wechat_timeline};
        new ListDialogWithIcon(this, R.string.share_to, icons, choiceArray, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                // A fresh share manager is built for each selection and tied to this activity.
                WXShareManager wxShareManager = new WXShareManager(OrderDetailsActivity.this);
                if (i == 0) {
                    MobclickAgent.onEvent(OrderDetailsActivity.this,"c_friend");//分享到微信好友点击数
                    UmengEventHelper.shareRedPacketToWxFriends(OrderDetailsActivity.this);
                    wxShareManager.shareToFriends(wxShareManager.new ShareContentWebpage(
                            "邻里小铺给您发红包啦", "小区里的私人助理，零食饮料29分钟送货上门，领红包即刻体验",
                            mShareRedPacketUrl, R.mipmap.wechat_share_redbag)
                    );


                } else if (i == 1) {
                    MobclickAgent.onEvent(OrderDetailsActivity.this,"c_group");//分享到朋友圈分享按钮点击数
                    UmengEventHelper.shareRedPacketToWxTimeline(OrderDetailsActivity.this);
                    wxShareManager.shareToTimeLine(wxShareManager.new ShareContentWebpage(
                            "邻里小铺给您送红包啦～零食饮料29分钟送货上门！", null,
                            "http://share.example", R.mipmap.share_logo)
                    );
                }
            }
        }).show();
    }

    @OnClick(R.id.order_detail_topay)
    void toPay() {
        // The pay bar is made visible only after a load returned PENDING_PAY, so mOrderDetails is
        // set whenever this button can be tapped.
        WXPayEntryActivity.payOrder(this, mOrderDetails.getOcode());
    }


    @Override
    protected int getLayoutResource() {
        // Tells the base activity which layout to use for this screen.
        return R.layout.activity_order_details;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_details, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the contact-store item is handled here. Every item, this one included, is then
        // passed to the superclass, whose result is returned.
        int id = item.getItemId();
        if (id == R.id.order_details_contact_store) {
            MobclickAgent.onEvent(this, "c_contact");//联系门店数
            new ActionSheetDialog(this).builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getString(R.string.choose_contact_type))
                    .addSheetItem(getString(R.string.im), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The menu works before the first load, so the sheet checks for loaded
                            // details first. It then opens chat only when the store's chat account
                            // id is non-empty.
                            if (mOrderDetails == null) {
                                ViewUtils.showToast("网络较慢，未获取到订单详情！");
                            } else if (mOrderDetails.getStoreNimAccId() != null && !mOrderDetails.getStoreNimAccId().isEmpty()) {
                                DDP2PMessageActivity.start(OrderDetailsActivity.this,mOrderDetails.getStoreNimAccId(),null,false);
                            } else {
                                Toast.makeText(OrderDetailsActivity.this, "本商店还没开通即时聊天", Toast.LENGTH_LONG).show();
                            }
                        }
                    }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class so it can call refresh on its activity. Any broadcast with ACTION
     * refreshes this order, whichever order the push concerned.
     */
    private class PushMessageReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.ralsavo.customer.push.receive_message";

        @Override
        public void onReceive(Context context, Intent intent) {
            OrderDetailsActivity.this.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Unregistering an instance that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(mPushMessageReceiver);
    }
}
