/*
 * Runs the order-confirmation screen: it prefills the receiver for the current community, shows a
 * price breakdown, and lets the user pick a coupon, a delivery time and a number of points.
 * setupView starts three independent requests whose callbacks fill shared fields such as
 * mPagedCoupon, respCartGoodsRestrict and deliveryTimeReceived. Every price change goes through
 * refreshPriceByCoupon into refreshPrice, which combines the cart total, the order_reduce extra,
 * freight, the coupon and the points held in textViewUseScore. createOrder validates the form,
 * saves the address and posts the order; on success it clears the cart and starts payment.
 */
package com.ralsavo.customer.feature.order;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.LoginActivity;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.coupon.ActivityCouponSelect;
import com.ralsavo.customer.jr.JRGetDeliveryTime;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.models.manager.ManagerAddress;
import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.models.manager.ManagerGood;
import com.ralsavo.customer.models.manager.ManagerLocation;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.models.CouponPaged;
import com.dorrivio.common.models.OrderDetails;
import com.dorrivio.common.models.ReceiverAddress;
import com.dorrivio.common.models.RespStoreGood;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCartGoodsRestrict;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.network.response.RespPagedCoupons2;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditOrderActivity extends BaseActivity {
    /**
     * Coupon list restored from a saved instance state. onActivityResult falls back to it when
     * mPagedCoupon has not been loaded again.
     */
    private ArrayList<Coupon> mCouponList;
    /**
     * Request code for the coupon picker. onActivityResult tells coupon results apart by
     * resultCode, not by this value.
     */
    private static final int CHOOSE_COUPON = 1;

    @Bind(R.id.editorder_community_textview)
    TextView mCommunityNameTextView;
    @Bind(R.id.editorder_name_textview)
    EditText mUserNameEditText;
    @Bind(R.id.editorder_phone_textview)
    EditText mUserPhoneEditText;
    @Bind(R.id.editorder_room_textview)
    EditText mRoomEditText;
    /**
     * Null until the delivery-time request calls back. createOrder and chooseDeliveryTime treat
     * null as not loaded and fetch again. A callback with a null body leaves it null.
     */
    private JRGetDeliveryTime.Receive deliveryTimeReceived = null;
    @Bind(R.id.editorder_delivery_time_textview)
    TextView mDeliveryTimeTextView;
    @Bind(R.id.editorder_choosed_coupon_textview)
    TextView mChoosedCouponTextView;
    @Bind(R.id.editorder_remark_edittext)
    EditText mRemarkEditText;
    @Bind(R.id.editorder_goods_price)
    TextView mGoodsPriceTextView;
    @Bind(R.id.editorder_freight)
    TextView mFreightTextView;
    @Bind(R.id.editorder_coupon_price)
    TextView mCouponPriceTextView;
    @Bind(R.id.editorder_coupon)
    View mEditorCoupon;

    @Bind(R.id.editorder_realpay)
    TextView mRealPayTextView;
    @Bind(R.id.editorder_avaliable_coupons_num)
    TextView mAvalibleCouponsNum;

    private CouponPaged mPagedCoupon;
    /**
     * Null means no coupon is chosen; createOrder then sends an empty code.
     */
    private Coupon mChoosedCoupon;
    /**
     * The label sent with the order. It is either an entry of arrayListDeliveryTime or
     * DELIVERY_TIME_OUTOF_BUSINESS_TIME when no times came back.
     */
    private String mChoosedDeliveryTime;
    private List<String> arrayListDeliveryTime = new ArrayList<String>();
    /**
     * The reduction passed in as the order_reduce extra, read again on every refreshPrice call.
     * getTotalPrice subtracts it as well, so refreshPrice must run once before the total is used;
     * setupView ensures this.
     */
    private double mReduce;

    /**
     * True when no stored address exists for the current community. It chooses insert over update
     * in saveOrUpdateAddress and is cleared after the first insert.
     */
    private boolean firstTimeForCurrentStore;

    @Bind(R.id.layoutUseScore)
    RelativeLayout layoutUseScore;
    @Bind(R.id.textViewUseScore)
    TextView textViewUseScore;
    @Bind(R.id.textViewScore)
    TextView textViewScore;
    @Bind(R.id.editTextScore)
    EditText editTextScore;
    @Bind(R.id.layoutScoreUsage)
    RelativeLayout layoutScoreUsage;
    @Bind(R.id.textViewScoreReduce)
    TextView textViewScoreReduce;
    @Bind(R.id.textViewScoreUsedToday)
    TextView textViewScoreUsedToday;
    @Bind(R.id.layoutScoreAdjust)
    LinearLayout layoutScoreAdjust;

    /**
     * Point limits for the cart, set by the callback in initRestrictionInfo. onBtnMinus, onBtnPlus
     * and maxScoreCanUse read point, point_use_step and max_point_rate from it.
     */
    private RespCartGoodsRestrict respCartGoodsRestrict = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView starts its requests before the saved coupon list is restored. mCouponList is
        // read only when a coupon result arrives, so this order does not affect it.
        setupView();
        if (savedInstanceState != null) {
            mCouponList = savedInstanceState.getParcelableArrayList("coupon_list");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_order;
    }

    private void setupView() {
        // The toolbar's navigation button keeps the typed name, phone and room through
        // ManagerAccount before closing, as the back key does in onKeyDown.
        mToolbar.setNavigationOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ManagerAccount.getInstance().saveAddress(mUserNameEditText.getText().toString(), mUserPhoneEditText.getText().toString(), mRoomEditText.getText().toString());
                finish();
            }
        });

        // Order matters: refreshAddress fills the inputs, then refreshPrice sets mReduce and draws
        // the breakdown with no coupon. Only after that do the three requests start, and their
        // callbacks arrive independently.
        refreshAddress();
        refreshPrice(0.0);
        initCoupon();
        initRestrictionInfo();
        initDeliveryTime();
    }

    private void initRestrictionInfo() {
        // The points rows stay hidden until the limits arrive. The failure callbacks below do
        // nothing, so on an error the rows stay hidden.
        layoutUseScore.setVisibility(View.GONE);
        layoutScoreUsage.setVisibility(View.GONE);

        ManagerCart managerCart = ManagerCart.getInstance();
        // Cart goods are mapped from id to count; a repeated id keeps the last count put.
        HashMap<Integer, Integer> goodsMap = new HashMap<Integer, Integer>();
        for (RespStoreGood goods : managerCart.getGoods()) {
            goodsMap.put(goods.getId(), managerCart.getGoodsCount(goods));
        }
        getJRAPI().checkCartGoodsRestrict(ManagerAccount.getInstance().getUser().getId(), goodsMap,
                new JsonRequest.OnResponseListener<RespCartGoodsRestrict>() {
                    @Override
                    public void onParseSucceed(RespCartGoodsRestrict receive) {
                        respCartGoodsRestrict = receive;
                        if (respCartGoodsRestrict == null) {
                            ViewUtils.showToast("获取积分相关信息出错！");
                        } else {
                            // When points were already used today, a notice is shown and the
                            // adjust buttons are hidden with INVISIBLE, which keeps their space.
                            // The remaining rows still appear.
                            if (respCartGoodsRestrict.is_point_used_today) {
                                textViewScoreUsedToday.setVisibility(View.VISIBLE);
                                layoutScoreAdjust.setVisibility(View.INVISIBLE);
                            }
                            layoutUseScore.setVisibility(View.VISIBLE);
                            layoutScoreUsage.setVisibility(View.VISIBLE);
                            textViewScore.setText(respCartGoodsRestrict.point + "");
                            // Both the edit box and the label start at 0 points. textViewUseScore
                            // is the one read by getReduceByScore and createOrder.
                            editTextScore.setText("0");
                            textViewUseScore.setText("0");
                        }
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

                    }

                    @Override
                    public void onResponseError(String message) {

                    }
                });
    }

    private void refreshAddress() {
        // Looks up the saved address for the current community id. With none found, the user's own
        // name and phone are prefilled and focus goes to the empty room field.
        int commId = ManagerLocation.getInstance().getCurrentCommunity().getId();
        ReceiverAddress address = ManagerAddress.queryAddressByCommId(commId);
        if (address == null) {
            //填入默认地址, 在该商圈下第一次下订单
            firstTimeForCurrentStore = true;
            mCommunityNameTextView.setText(ManagerLocation.getInstance().getCompleteCommunityName());
            mUserNameEditText.setText(getCurrentUser().getName());
            mUserPhoneEditText.setText(getCurrentUser().getPhone());
            mRoomEditText.setText("");
            mRoomEditText.requestFocus();
        } else {
            //填入历史地址
            firstTimeForCurrentStore = false;
            mCommunityNameTextView.setText(address.getmCommunityName());
            mUserNameEditText.setText(address.getmReceiverName());
            mUserPhoneEditText.setText(address.getmReceiverPhone());
            mRoomEditText.setText(address.getmReceiverHome());
        }
    }

    private void saveOrUpdateAddress() {
        //保存下订单的社区信息
        ContentValues values = new ContentValues();
        String userPhone = getCurrentUser().getPhone();
        int commId = ManagerLocation.getInstance().getCurrentCommunity().getId();
        String cityName = ManagerLocation.getInstance().getCurrentCity().getName();
        String districtName = ManagerLocation.getInstance().getCurrentDistrict().getName();
        String commName = ManagerLocation.getInstance().getCurrentCommunity().getName();

        // The stored community name is the city, district and community names joined with no
        // separator.
        values.put("comm_name", cityName + districtName + commName);
        values.put("phone", mUserPhoneEditText.getText().toString());
        values.put("address_detail", mRoomEditText.getText().toString());
        values.put("name", mUserNameEditText.getText().toString());

        // Insert rows also carry the account phone, the community id and the save time in
        // milliseconds. The flag is then cleared, so a repeated createOrder (for example after
        // voice verification) updates the same row instead of inserting again.
        if (firstTimeForCurrentStore) {
            //该社区还没有地址, 插入
            values.put("user_phone", userPhone);
            values.put("community_id", commId);
            values.put("save_date", System.currentTimeMillis());

            ManagerAddress.insertAddress(values);
            firstTimeForCurrentStore = false;
        } else {
            //如果有就更新
            String whereArgs[] = new String[1];
            whereArgs[0] = commId + "";
            // Updates the row keyed by the community id with the current name, phone and room.
            ManagerAddress.upateAddress(values, commId);
        }
    }

    /**
     * This handler and the four below it only log an analytics event through MobclickAgent.
     */
    @OnClick(R.id.editorder_name_textview)
    void nameListener() {
        MobclickAgent.onEvent(this, "r_name");
    }

    @OnClick(R.id.editorder_phone_textview)
    void phoneListener() {
        MobclickAgent.onEvent(this, "r_phone");
    }

    @OnClick(R.id.editorder_room_textview)
    void roomListener() {
        MobclickAgent.onEvent(this, "r_address");
    }

    @OnClick(R.id.editorder_remark_edittext)
    void remarkListener() {
        MobclickAgent.onEvent(this, "r_remark");
    }

    @OnClick(R.id.editorder_community_textview)
    void communitykListener() {
        MobclickAgent.onEvent(this, "r_community");
    }

    /**
     * Coupon types other than the two handled branches leave the breakdown untouched.
     */
    private void refreshPriceByCoupon(Coupon coupon) {
        // A null coupon means no discount. The caller sets the coupon label itself, as
        // onActivityResult does.
        if (coupon == null) {
            refreshPrice(0.0);
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            mChoosedCouponTextView.setText(String.valueOf(coupon.getPrice()) + "元");
            refreshPrice(coupon.getPrice());
        } else if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            //打折模式: 折扣为百分化整数
            String strdiscount = HttpUtil.getPrettyNumber(Double.valueOf(coupon.getDiscount()) / 10);
            mChoosedCouponTextView.setText(strdiscount + "折");
            int discount = coupon.getDiscount();
            double discountPrice = getTotalPrice() *
                    ((100 - discount) / 100.0);
            if (discountPrice > coupon.getMaxPrice()) discountPrice = coupon.getMaxPrice();
            refreshPrice(discountPrice);
        }
    }

    /**
     * @param couponPrice 从优惠券中获得的红利
     */
    private void refreshPrice(double couponPrice) {
        double freight;
        String priceText;
        double goods_price;

        // Example: with a 50.0 cart and a 5.0 reduction, the goods row shows both figures and
        // goods_price becomes 45.0.
        mReduce = getIntent().getDoubleExtra("order_reduce", 0.0);
        goods_price = ManagerCart.getInstance().getTotalPrice();
        if (mReduce != 0.0) {
            priceText = String.valueOf(Utils.roundDouble(goods_price)) + " - " + String.valueOf(Utils.roundDouble(mReduce));
            goods_price -= mReduce;
        } else
            priceText = String.valueOf(Utils.roundDouble(goods_price));

        mGoodsPriceTextView.setText(priceText);
        freight = ManagerStore.getInstance().getCurrentStore().getFreight();
        // Freight is dropped when the reduced goods price is not below the store's free-freight
        // price. For example, 45.0 against a 40.0 threshold gives a freight of 0.
        if (Double.compare(goods_price, ManagerStore.getInstance().getCurrentStore().getFreePrice()) != -1) {
            freight = 0;
            mFreightTextView.setText("0");
        } else {
            mFreightTextView.setText(String.valueOf(Utils.roundDouble(freight)));
        }
        mCouponPriceTextView.setText(String.valueOf(Utils.roundDouble(couponPrice)));
        // getReduceByScore converts points from the text of textViewUseScore, so that label must
        // hold an integer.
        double scorereduce = getReduceByScore();
        textViewScoreReduce.setText(String.valueOf(Utils.roundDouble(scorereduce)));

        // Amount due is goods after reduction, plus freight, minus coupon, minus points. For
        // example, 45.0 + 0 - 6.0 - 1.0 = 38.0.
        mRealPayTextView.setText(String.valueOf(Utils.roundDouble(goods_price + freight - couponPrice - scorereduce)));
    }


    /**
     * 订单总价(含运费)
     */
    private double getTotalPrice() {
        // Applies the same freight rule as refreshPrice but without coupon or points. It is the
        // base for the discount coupon, for maxScoreCanUse and for the total sent to the coupon
        // picker.
        double goods_price = ManagerCart.getInstance().getTotalPrice() - mReduce;
        double freight = ManagerStore.getInstance().getCurrentStore().getFreight();
        if (Double.compare(goods_price, ManagerStore.getInstance().getCurrentStore().getFreePrice()) != -1) {
            freight = 0;
        }
        return Utils.roundDouble(goods_price + freight);
    }

    private void initCoupon() {
        // The loading dialog is dismissed in every callback. A success with a null body dismisses
        // it and changes nothing else.
        final Dialog dialog = ViewUtils.showLoadingDialog(this, "请稍后");
        int cid = ManagerLocation.getInstance().getCurrentCommunity().getId();
        int storeid = ManagerStore.getInstance().getCurrentStore().getId();
        getJRAPI().getAvaliableCoupons(cid, storeid, 0, 999, new JsonRequest.OnResponseListener<RespPagedCoupons2>() {
            @Override
            public void onParseSucceed(RespPagedCoupons2 responseBody) {
                dialog.dismiss();
                if (responseBody != null){
                    mPagedCoupon = new CouponPaged(responseBody);
                    // With a non-empty list, the row shows the count and becomes tappable.
                    // Otherwise it shows zero and cannot be tapped.
                    if (mPagedCoupon.getList() != null && mPagedCoupon.getList().size() != 0) {

                        int count = mPagedCoupon.getList().size();
                        mAvalibleCouponsNum.setText("(现有" + count + "张)");
                        mChoosedCouponTextView.setText("选择优惠券");

                        mEditorCoupon.setClickable(true);
                    } else {
                        mAvalibleCouponsNum.setText("(现有0张)");
                        mChoosedCouponTextView.setText("没有优惠券");
                        mEditorCoupon.setClickable(false);
                    }

                    // A coupon already used today overrides either state: the row shows that
                    // message and is made untappable.
                    if (mPagedCoupon.getTodayIsUsed() == 1) {
                        mChoosedCouponTextView.setText("您今天已经使用过优惠券");
                        mEditorCoupon.setClickable(false);
                    }
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The error toast is skipped while the activity is finishing.
                if (!EditOrderActivity.this.isFinishing()) {
                    ViewUtils.showToast(message);
                }
            }

        });
    }

    private void initDeliveryTime() {
        final Dialog dialog = ViewUtils.showLoadingDialog(this, "请稍后");
        getJRAPI().getDeliveryTime(new JsonRequest.OnResponseListener<JRGetDeliveryTime.Receive>() {
            @Override
            public void onParseSucceed(JRGetDeliveryTime.Receive receive) {
                deliveryTimeReceived = receive;
                dialog.dismiss();
                // A null body, null items or an empty list all fall back to
                // DELIVERY_TIME_OUTOF_BUSINESS_TIME, which createOrder refuses.
                // deliveryTimeReceived is assigned first in every case.
                if (receive == null || receive.items == null || receive.items.size() == 0) {
                    mChoosedDeliveryTime = DELIVERY_TIME_OUTOF_BUSINESS_TIME;
                    mDeliveryTimeTextView.setText(mChoosedDeliveryTime);
                } else {
                    //如果在工作时间, 把立即送达标签放在最上面
                    if (receive.in_open_time == 1) {
                        arrayListDeliveryTime.add(deliveryTimeReceived.delivery_immediately_desc);
                        arrayListDeliveryTime.addAll(receive.items);
                    } else {
                        arrayListDeliveryTime.addAll(receive.items);
                    }

                    //默认选中第一项
                    mChoosedDeliveryTime = arrayListDeliveryTime.get(0);
                    mDeliveryTimeTextView.setText(mChoosedDeliveryTime);
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                dialog.dismiss();
                if (header != null) {
                    ViewUtils.showToast(header.msg);
                }
            }

            @Override
            public void onResponseError(String message) {
                dialog.dismiss();
                ViewUtils.showToast(message);
            }
        });
    }

    /**
     * Label used when no delivery time is available. createOrder compares mChoosedDeliveryTime
     * against the same text written as a literal.
     */
    private static final String DELIVERY_TIME_OUTOF_BUSINESS_TIME = "暂无可选时间";

    /**
     * 下订单, 尝试下订单时发现收货人信息并没有完全填写, 就没有调起WXEntry取得payLoad
     */
    @OnClick(R.id.editorder_create_order_button)
    void createOrder() {
        // Both delivery-time fields must be set. Otherwise the times are fetched again, the user
        // is asked to wait, and no order is sent.
        if (deliveryTimeReceived != null && mChoosedDeliveryTime != null) {
            // Checks run in this order and stop at the first failure: no time available, empty
            // name, empty phone, empty room, then the placeholder delivery-time text from the
            // string resources.
            if (mChoosedDeliveryTime.equals("暂无可选时间")) {
                ViewUtils.showMsgDialog(this, mChoosedDeliveryTime);
                return;
            }
            String name = mUserNameEditText.getText().toString();
            if (name == null || name.equals("")) {
                ViewUtils.showMsgDialog(this, "请填写收货人姓名");
                return;
            }
            String phone = mUserPhoneEditText.getText().toString();
            if (phone == null || phone.equals("")) {
                ViewUtils.showMsgDialog(this, "请填写收货人手机号码");
                return;
            }
            String roomName = mRoomEditText.getText().toString();
            if (roomName == null || roomName.equals("")) {
                ViewUtils.showMsgDialog(this, "请填写收货人详细地址");
                return;
            }
            if (mDeliveryTimeTextView.getText().equals(getString(R.string.editorder_choose_delivery_time))) {
                ViewUtils.showMsgDialog(this, "请选择送达时间");
                return;
            }
            //积分减免
            Integer point = Integer.parseInt(textViewUseScore.getText().toString().trim());
            String communityName = mCommunityNameTextView.getText().toString();
            String addr = communityName + roomName;
            String remark = mRemarkEditText.getText().toString();
            // The address is saved before the request, so it is kept even if ordering fails.
            saveOrUpdateAddress();
            final Dialog dialog = ViewUtils.showLoadingDialog(EditOrderActivity.this, "正在下单");

            int send_type;
            // send_type is 2 when the chosen label equals the immediate-delivery description, and
            // 1 for any other time.
            if (mChoosedDeliveryTime.equals(deliveryTimeReceived.delivery_immediately_desc)) {
                send_type = 2;
            } else {
                send_type = 1;
            }
            MobclickAgent.onEvent(this, "c_order");

            //加载数据
            ManagerCart managerCart = ManagerCart.getInstance();
            HashMap<Integer, Integer> goodsMap = new HashMap<Integer, Integer>();
            for (RespStoreGood goods : managerCart.getGoods()) {
                goodsMap.put(goods.getId(), managerCart.getGoodsCount(goods));
            }
            // When no coupon is chosen, an empty code is sent.
            getJRAPI().createOrders(goodsMap, addr, phone, name, mChoosedCoupon == null ? "" : mChoosedCoupon.getCode(), mChoosedDeliveryTime, send_type, remark, point, new JsonRequest.OnResponseListener<RespOrderDetails>() {

                @Override
                public void onParseSucceed(RespOrderDetails orderDetails) {
                    dialog.dismiss();
                    // Success requires an order code. The cart is cleared before startPay launches
                    // payment and finishes this screen. An order that used the order_reduce amount
                    // also sets the exclusive flag in ManagerGood to false.
                    if (orderDetails != null && orderDetails.getOcode() != null) {
                        OrderDetails order = new OrderDetails(orderDetails);
                        ManagerCart.getInstance().clear();
                        startPay(order);
                        if (mReduce!=0){
                            ManagerGood.getInstance().setExclusiveAvailable(false);
                        }
                    } else {
                        ViewUtils.showMsgDialog(EditOrderActivity.this, "订单创建失败，服务器返回的订单详情为空");
                    }
                }

                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {

                    // Once the activity is finishing, nothing is shown and the dialog is not
                    // dismissed.
                    if (!EditOrderActivity.this.isFinishing()) {
                        dialog.dismiss();
                        if (header != null) {
                            // Codes 403 and 100010003 send the user to LoginActivity. Code
                            // 100090012 opens VoiceVerifyActivity, and its result 101 makes
                            // onActivityResult call createOrder again. Any other code shows the
                            // server message.
                            if (header.code == 403 || header.code == 100010003) {
                                ViewUtils.showToast("登录失效，请重新登录: " + header.code + " " + header.msg);
                                LoginActivity.start(EditOrderActivity.this, true);
                            }else if(header.code == 100090012){//手机验证接口
                                Intent intent = new Intent(EditOrderActivity.this,VoiceVerifyActivity.class);
                                startActivityForResult(intent, VOICE_VERIFY_REQUEST);
                            }else {
                                ViewUtils.showMsgDialog(EditOrderActivity.this, header.msg);
                            }
                        } else {
                            ViewUtils.showMsgDialog(EditOrderActivity.this, "获取信息出错");
                        }
                    }
                }

                @Override
                public void onResponseError(String message) {
                    dialog.dismiss();
                    ViewUtils.showMsgDialog(EditOrderActivity.this, message);
                }
            });
        } else {
            initDeliveryTime();
            ViewUtils.showToast("正在获取送货时间，请稍后");
        }
    }

    private void startPay(OrderDetails order) {
        // Passes only the order code to WXPayEntryActivity.payOrder, then closes this screen.
        WXPayEntryActivity.payOrder(EditOrderActivity.this, order.getOcode());
        finish();
    }

    /**
     * 选择送达时间
     */
    @OnClick(R.id.editorder_delivery_time_layout)
    void chooseDeliveryTime() {
        MobclickAgent.onEvent(this, "r_time");
        // Without loaded times, a tap only refetches them; the user has to tap again after they
        // arrive.
        if (deliveryTimeReceived == null || deliveryTimeReceived.items == null) {
            initDeliveryTime();
            return;
        }
        // If times were loaded but the list is empty, a toast is shown instead of the picker.
        if (arrayListDeliveryTime == null || arrayListDeliveryTime.size() == 0) {
            ViewUtils.showToast("暂无可选时间");
            return;
        }

        //通过LayoutInflater实例化布局
        View viewcontent = LayoutInflater.from(this).inflate(R.layout.dialog_choosetime, null);
        final NumberPicker numberPickerTime = (NumberPicker) viewcontent.findViewById(R.id.numberPickerTime);
        numberPickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//子控件不获取焦点, 防止弹出输入框

        //显示选择框
        final String[] strarray = arrayListDeliveryTime.toArray(new String[0]);
        numberPickerTime.setDisplayedValues(strarray);
        numberPickerTime.setMinValue(0);
        numberPickerTime.setMaxValue(strarray.length - 1);
        numberPickerTime.setValue(0);
        ViewUtils.setNumberPickerTextColor(numberPickerTime, R.color.black);

        new MaterialDialog.Builder(this)
                .customView(viewcontent, false)
                .backgroundColorRes(R.color.whole_white)
                .contentColorRes(R.color.text_view_text)
                .positiveText("确定")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        int n = numberPickerTime.getValue();
                        // The picked index is range-checked against the same array the picker
                        // showed before it replaces mChoosedDeliveryTime.
                        if (n >= 0 && n < strarray.length && deliveryTimeReceived != null) {
                            mChoosedDeliveryTime = strarray[n];
                            mDeliveryTimeTextView.setText(mChoosedDeliveryTime);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);

                    }
                })
                .show();
    }

    /**
     * 选择优惠券
     */
    @OnClick(R.id.editorder_coupon)
    void chooseCoupon() {
        MobclickAgent.onEvent(this, "c_coupoon");
        // The picker opens only with a non-empty loaded list. It receives mode 2, the current code
        // (empty for none), getTotalPrice and the list, and answers through onActivityResult.
        if (mPagedCoupon != null && mPagedCoupon.getList() != null && mPagedCoupon.getList().size() != 0) {
            Intent intent = new Intent(EditOrderActivity.this, ActivityCouponSelect.class);
            intent.putExtra("coupon_state", 2); //选择优惠券
            intent.putExtra("coupon_code", mChoosedCoupon == null ? "" : mChoosedCoupon.getCode());
            intent.putExtra("coupon_order_total_price", getTotalPrice());
            intent.putParcelableArrayListExtra("coupon_list", mPagedCoupon.getList());
            startActivityForResult(intent, CHOOSE_COUPON);

        } else if (mPagedCoupon == null || mPagedCoupon.getTodayIsUsed() != 1) {
            ViewUtils.showMsgDialog(this, "没有可用的优惠券");
        }
    }

    /**
     * Request code for VoiceVerifyActivity, distinct from CHOOSE_COUPON.
     */
    private static final int VOICE_VERIFY_REQUEST = 0X2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From voice verification, result 101 retries the order and 102 ends here. Any other
        // result code falls through to the coupon handling below.
        if(requestCode == VOICE_VERIFY_REQUEST){
            if(resultCode == 101){
                createOrder();
                return;
            }else if(resultCode == 102){
                return;
            }
        }
        // The branches below check only resultCode. Result 100 clears the coupon and recalculates
        // with no discount.
        if (resultCode == 100) {
            mChoosedCoupon = null;
            mChoosedCouponTextView.setText("不使用优惠券");
            refreshPriceByCoupon(mChoosedCoupon);
        } else if (resultCode == RESULT_OK) {
            String addGoods = data.getStringExtra("add_goods");
            // An add_goods answer closes this screen and, 500 ms later, calls onEnterSupermarket
            // on MainActivity if its instance still exists.
            if (addGoods != null && addGoods.equals("add_goods")) {
                finish();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.getInstance() != null)
                            MainActivity.getInstance().onEnterSupermarket();
                    }
                }, 500);
            } else {
                // Otherwise coupon_position indexes the loaded list, or mCouponList when no list
                // is loaded but one was restored from saved state. An index of -1 or one out of
                // range changes nothing.
                if (mPagedCoupon == null || mPagedCoupon.getList() == null) {
                    if (mCouponList == null || mCouponList.size() == 0) {
                        ViewUtils.showToast("获取优惠券出错，请重新获取!");
                        return;
                    } else {
                        int position = data.getIntExtra("coupon_position", -1);
                        if (position >= 0 && position < mCouponList.size()) {
                            Coupon coupon = mCouponList.get(position);
                            mChoosedCoupon = coupon;
                            refreshPriceByCoupon(coupon);
                        }
                    }
                } else {
                    int position = data.getIntExtra("coupon_position", -1);
                    if (position >= 0 && position < mPagedCoupon.getList().size()) {
                        Coupon coupon = mPagedCoupon.getList().get(position);
                        mChoosedCoupon = coupon;
                        refreshPriceByCoupon(coupon);
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the loaded list under the key that onCreate reads back into mCouponList, not into
        // mPagedCoupon.
        if (mPagedCoupon != null && mPagedCoupon.getList() != null)
            outState.putParcelableArrayList("coupon_list", mPagedCoupon.getList());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //判断是否按下事件，如果不屏蔽则按一次BACK会执行两次finish方法
            // The back key is consumed here without calling super: the typed receiver details are
            // kept through ManagerAccount and the screen is closed.
            ManagerAccount.getInstance().saveAddress(mUserNameEditText.getText().toString(), mUserPhoneEditText.getText().toString(), mRoomEditText.getText().toString());
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick(R.id.layoutUseScore)
    public void onLayoutUseScore() {
        // The rules text gives 100 points per unit of cash, the same rate that getReduceByScore
        // applies.
        ViewUtils.showDialogDismissButton(EditOrderActivity.this, "积分规则",
                "1.点点积分与现金的兑换比例为100:1，目前仅支持1元的倍数：1元 2元 3元等\n" +
                        "2.订单抵扣金额不可超过该订单总金额的50%\n" +
                        "3.每人每天只可使用1次积分用于购买时抵扣现金", "关闭");
    }

    @OnClick(R.id.btnMinus)
    public void onBtnMinus() {
        // Steps down by point_use_step and clamps at 0. For example, with a step of 100, 150 gives
        // 50 and 50 gives 0. The stepping branch writes both the edit box and the label, then
        // refreshes the price with the current coupon.
        int value = Integer.parseInt(textViewUseScore.getText().toString().trim());

        if (value - respCartGoodsRestrict.point_use_step < 0) {
            editTextScore.setText("0");
            textViewUseScore.setText("0");
        } else {
            editTextScore.setText(String.valueOf(value - respCartGoodsRestrict.point_use_step));
            textViewUseScore.setText(String.valueOf(value - respCartGoodsRestrict.point_use_step));
            refreshPriceByCoupon(mChoosedCoupon);
        }
    }

    public int maxScoreCanUse() {
        // The limit is in points: getTotalPrice times max_point_rate, truncated toward zero by
        // intValue. For example, a 40.0 total with a rate of 50 allows 2000 points, which
        // getReduceByScore turns into 20.0, half the total.
        Double score = getTotalPrice() * respCartGoodsRestrict.max_point_rate;
        return score.intValue();
    }

    public double getReduceByScore() {
        // Reads the chosen points from textViewUseScore and converts them at 100 points per unit:
        // 300 gives 3.0.
        int value = Integer.parseInt(textViewUseScore.getText().toString().trim());
        return value / 100.0;
    }

    @OnClick(R.id.btnPlus)
    public void onBtnPlus() {
        int value = Integer.parseInt(textViewUseScore.getText().toString().trim());
        // Two limits are checked before stepping up: the new count must not exceed the points the
        // user holds, and then it must not exceed maxScoreCanUse. For example, with 250 points
        // held and a step of 100, the count goes 0 to 100 to 200, and the next press is refused.
        if (respCartGoodsRestrict.point_use_step + value > respCartGoodsRestrict.point) {
            ViewUtils.showDialogNotitleConfirmButton(EditOrderActivity.this, "剩余积分不足" +
                    respCartGoodsRestrict.point_use_step + ", 不可继续添加", "知道了");
        } else if (respCartGoodsRestrict.point_use_step + value > maxScoreCanUse()) {
            ViewUtils.showDialogNotitleConfirmButton(EditOrderActivity.this, "超过积分使用限制，最多可抵扣订单金额" +
                    respCartGoodsRestrict.max_point_rate + "%", "知道了");
        } else {
            editTextScore.setText(String.valueOf(respCartGoodsRestrict.point_use_step + value));
            textViewUseScore.setText(String.valueOf(respCartGoodsRestrict.point_use_step + value));
            refreshPriceByCoupon(mChoosedCoupon);
        }
    }

}
