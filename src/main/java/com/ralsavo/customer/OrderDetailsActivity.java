/*
 * Shows one order's details. The order code comes in as an intent extra, and AccountManager
 * fetches the details asynchronously. The response callback hides the loading overlay, builds an
 * OrderDetails, copies its goods into mOrderGoodsList, builds the share URL and calls refreshView
 * to fill the bound views. refreshView also picks which optional sections appear: the reject
 * remark, the rating result and the share image. The share image opens a two-item dialog that
 * hands web-page content to WXShareManager. The options menu offers a sheet for contacting the
 * store, which checks first that the details have loaded.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.customer.common.OrderStatusTranslator;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.im.DDP2PMessageActivity;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.GoodsSimpleInfo;
import com.ralsavo.customer.models.OrderDetails;
import com.ralsavo.customer.models.OrderStatus;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.ActionSheetDialog;
import com.ralsavo.customer.views.ZJListDialogWithIcon;
import com.ralsavo.customer.wxapi.WXShareManager;

import java.util.ArrayList;

public class OrderDetailsActivity extends BaseActivity {

    @Bind(R.id.order_details_serial_number_textview) TextView mOrderSerialNumberTextView;
    @Bind(R.id.order_details_status_textview) TextView mOrderStatusTextView;
    @Bind(R.id.order_details_created_textview) TextView mOrderCreatedTimeTextView;
    @Bind(R.id.order_details_delivery_textview) TextView mOrderDeliveryTimeTextView;
    @Bind(R.id.order_details_remark) TextView mOrderRemarkTextView;
    @Bind(R.id.order_details_reject_remark_layout) LinearLayout mOrderRejectLayout;
    @Bind(R.id.order_details_reject_remark) TextView mOrderRejectTextView;
    @Bind(R.id.order_details_goods_list) LinearLayout mOrderGoodsListLinearLayout;
    @Bind(R.id.order_details_goods_price) TextView mOrderTotalPriceTextView;
    @Bind(R.id.order_details_freight) TextView mOrderFreightTextView;
    @Bind(R.id.order_details_coupon) TextView mOrderCouponPriceTextView;
    @Bind(R.id.order_details_realpay_price) TextView mOrderRealpayPriceTextView;
    @Bind(R.id.order_details_receiver_name) TextView mOrderReceiverNameTextView;
    @Bind(R.id.order_details_receiver_phone) TextView mOrderReceiverPhoneTextView;
    @Bind(R.id.order_details_address) TextView mOrderAddressTextView;
    @Bind(R.id.order_details_rating_result_layout) LinearLayout mOrderRatingResultLayout;
    @Bind(R.id.order_details_rating_speed_ratingBar) RatingBar mOrderSpeedRatingBar;
    @Bind(R.id.order_details_rating_service_ratingBar) RatingBar mOrderServiceRatingBar;
    @Bind(R.id.order_details_rating_extra_content_textview) TextView mOrderExtraRatingTextView;
    @Bind(R.id.order_details_share_red_packet_imageview)
    ImageView mShareRedPacketImageView;
    @Bind(R.id.layoutLoading) FrameLayout layoutLoading;
    @Bind(R.id.scrollView) ScrollView scrollView;

    /**
     * Stays null until the first non-null details response. refresh and refreshView read it
     * without a check, so they may only run after that response.
     */
    private OrderDetails mOrderDetails = null;
    /**
     * The goods list drawn by refreshView, created empty in init and filled from each response.
     */
    private ArrayList<GoodsSimpleInfo> mOrderGoodsList;

    /**
     * 分享的URL，格式为分享页地址 + base64编码（ocode）
     */
    private String mShareRedPacketUrl;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, because init's response callback writes to layoutLoading,
        // scrollView and the other bound fields.
        ButterKnife.bind(this);

        init();
    }

    private void init(){
        mOrderGoodsList = new ArrayList<>();
        // The order code comes from the order_code extra. The fallback to mOrderDetails only helps
        // if details were already loaded. With neither, no request is sent and the views keep
        // their initial state.
        String ocode = getIntent().getStringExtra("order_code");
        if(ocode == null && null != this.mOrderDetails){
            ocode = this.mOrderDetails.getOcode();
        }
        if (null != ocode) {
            // Only a success listener is passed. The loading and content views are swapped even
            // when the response is null, and in that case the details stay unset.
            AccountManager.getInstance().getOrderDetails(ocode, new Response.Listener<ServiceResponseForOrderDetails>() {
                @Override
                public void onResponse(ServiceResponseForOrderDetails response) {
                    layoutLoading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    if (null != response) {
                        mOrderDetails = new OrderDetails(response);
                        mOrderGoodsList.addAll(mOrderDetails.getGoodsList());
                        // NO_WRAP keeps the Base64 text on one line with no trailing newline, so
                        // it can be appended to the share page path as one segment. The bytes come
                        // from the platform default charset.
                        mShareRedPacketUrl = String
                                        .format("http://web.shop.example/coupons/order/%s",
                                                Base64.encodeToString(mOrderDetails.getOcode().getBytes(), Base64.NO_WRAP));
                        // Runs only once mOrderDetails and the goods list are both set, which
                        // refreshView relies on.
                        refreshView();
                    }
                }
            });
        }
    }

    private void refresh(){
        // Needs mOrderDetails to be non-null, because the order code is taken from it. Unlike
        // init, it clears the goods list before copying, so the list holds only the newest
        // response's goods. It leaves the loading views and the share URL as they are.
        AccountManager.getInstance().getOrderDetails(mOrderDetails.getOcode(), new Response.Listener<ServiceResponseForOrderDetails>() {
            @Override
            public void onResponse(ServiceResponseForOrderDetails response) {
                if(null != response){
                    mOrderDetails = new OrderDetails(response);
                    mOrderGoodsList.clear();
                    mOrderGoodsList.addAll(mOrderDetails.getGoodsList());
                    refreshView();
                }
            }
        });
    }

    /**
     * Writes the current mOrderDetails into the bound views, so it must run on the UI thread after
     * details exist.
     */
    private void refreshView(){
        mOrderSerialNumberTextView.setText(mOrderDetails.getOcode());
        mOrderStatusTextView.setText(OrderStatusTranslator.translateToStringStatus(mOrderDetails.getState()));
        // Only a rejected order shows the reject section with its refusal remark; any other state
        // hides the section and blanks its text.
        if(mOrderDetails.getState() == OrderStatus.REJECTED){
            mOrderRejectLayout.setVisibility(View.VISIBLE);
            mOrderRejectTextView.setText(mOrderDetails.getRefusedRemark());
        }else{
            mOrderRejectLayout.setVisibility(View.GONE);
            mOrderRejectTextView.setText("");
        }
        mOrderCreatedTimeTextView.setText(HttpUtil.getTimeFromSec(mOrderDetails.getCreatedTime()));
        // A delivery time of zero or less counts as not set, so the view keeps whatever text it
        // already had.
        if(mOrderDetails.getDeliveryTime() > 0) {
            mOrderDeliveryTimeTextView.setText(HttpUtil.getTimeFromSec(mOrderDetails.getDeliveryTime()));
        }
        mOrderRemarkTextView.setText(mOrderDetails.getRemark());
        // Amounts are shown as plain String.valueOf text, with no currency sign or formatting
        // added here.
        mOrderTotalPriceTextView.setText(String.valueOf(mOrderDetails.getTotalPrice()));
        mOrderFreightTextView.setText(String.valueOf(mOrderDetails.getFreight()));
        mOrderCouponPriceTextView.setText(String.valueOf(mOrderDetails.getCouponPrice()));
        mOrderRealpayPriceTextView.setText(String.valueOf(mOrderDetails.getRealPayPrice()));
        mOrderReceiverNameTextView.setText(mOrderDetails.getReceiverName());
        mOrderReceiverPhoneTextView.setText(mOrderDetails.getPhone());
        mOrderAddressTextView.setText(mOrderDetails.getAddr());
        // Each goods entry inflates one row and appends it to the goods container. The count shown
        // comes from mOrderDetails.getGoodsCount for that goods entry, not from the goods object
        // itself.
        for(GoodsSimpleInfo goods : mOrderGoodsList){
            // With a null parent, layout attributes on the row's root view are not applied, so the
            // container's default layout params take effect when the row is added.
            View item = LayoutInflater.from(this).inflate(R.layout.order_details_goods_item, null);
            ((TextView)item.findViewById(R.id.order_details_goods_item_name)).setText(goods.getName());
            ((TextView)item.findViewById(R.id.order_details_goods_item_price)).setText(String.valueOf(goods.getPrice()));
            ((TextView)item.findViewById(R.id.order_details_goods_item_count)).setText(String.valueOf(mOrderDetails.getGoodsCount(goods)));
            mOrderGoodsListLinearLayout.addView(item);
        }
        if(mOrderDetails.isCommented()){
            mOrderRatingResultLayout.setVisibility(View.VISIBLE);
            // Ratings of zero or below display as 0: for example, -1 gives 0 while 4 stays 4.
            int r = mOrderDetails.getSpeedRating();
            mOrderSpeedRatingBar.setRating(r>0 ? r : 0);
            r = mOrderDetails.getServiceRating();
            mOrderServiceRatingBar.setRating(r>0 ? r : 0);
            mOrderExtraRatingTextView.setText(mOrderDetails.getExtraRating());
        }else{
            mOrderRatingResultLayout.setVisibility(View.GONE);
        }
        // The share image shows only for DELIVERYING, PENDING_DELIVERY and RECEIVED; any other
        // state, including REJECTED, hides it.
        OrderStatus status = mOrderDetails.getState();
        if (status == OrderStatus.DELIVERYING
                        || status == OrderStatus.PENDING_DELIVERY
                        || status == OrderStatus.RECEIVED ) {
            mShareRedPacketImageView.setVisibility(View.VISIBLE);
        } else {
            mShareRedPacketImageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.order_details_share_red_packet_imageview)
    void shareRedPackets() {
        // items and icons line up by index: position 0 is friends and 1 is the timeline, matching
        // the which values checked below.
        final String[] items = {getString(R.string.share_wx_friends),getString(R.string.share_wx_timeline)};
        final int[] icons = {R.mipmap.wechat_friends, R.mipmap.wechat_timeline};
        new ZJListDialogWithIcon(this, R.string.share_to, icons,items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // A new WXShareManager is built for each selection, using this activity.
                final WXShareManager wxShareManager = new WXShareManager(OrderDetailsActivity.this);
                if(which==0){
                    //friends
                    // 友盟wechat_friends的埋点
                    UmengEventManager.shareRedPacketToWxFriends(OrderDetailsActivity.this);
                    // The friends share carries mShareRedPacketUrl, which only init's response
                    // callback sets, so the link is per order.
                    wxShareManager.shareToFriends(
                            wxShareManager.new ShareContentWebpage(
                                    "示例商城给您发红包啦",
                                    "小区里的私人助理，零食饮料29分钟送货上门，领红包即刻体验",
                                    mShareRedPacketUrl,
                                    R.mipmap.wechat_share_redbag));
                }else if(which == 1){
                    // 友盟wechat_timeline的埋点
                    UmengEventManager.shareRedPacketToWxTimeline(OrderDetailsActivity.this);
                    // The timeline share uses a fixed address and no description instead of the
                    // per-order URL.
                    wxShareManager.shareToTimeLine(
                            wxShareManager.new ShareContentWebpage(
                                    "示例商城给您送红包啦～零食饮料29分钟送货上门！",
                                    null,
                                    "http://d.shop.example",
                                    R.mipmap.share_logo));
                }
            }
        }).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_order_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the contact-store item is handled here. Every item, this one included, still falls
        // through to the superclass.
        if (item.getItemId() == R.id.order_details_contact_store) {
            new ActionSheetDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getString(R.string.choose_contact_type))
                    .addSheetItem(getString(R.string.im),
                            ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The details may still be loading, and without them there is
                                    // no store account to chat with, so a toast is shown instead.
                                    if(null == mOrderDetails){
                                        Utils.showToast("网络较慢，未获取到订单详情！");
                                        return;
                                    }
                                    // A null or empty store chat account means the store has no
                                    // instant chat, reported in a long toast. Otherwise the chat
                                    // screen opens with that account.
                                    if(mOrderDetails.getStoreNimAccId() == null || mOrderDetails.getStoreNimAccId().isEmpty()) {
                                        Toast.makeText(OrderDetailsActivity.this, "本商店还没开通即时聊天", Toast.LENGTH_LONG).show();
                                    } else {
                                        // 如果对应的店铺ID存在，去聊天
                                        DDP2PMessageActivity.start(OrderDetailsActivity.this, mOrderDetails.getStoreNimAccId(), null, false);
                                    }
                                }
                            }).show();
        }

        return super.onOptionsItemSelected(item);
    }
}
