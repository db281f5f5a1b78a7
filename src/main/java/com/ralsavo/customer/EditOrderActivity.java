/*
 * Collects the delivery contact, delivery time, coupon and remark for the cart's contents, shows
 * the price breakdown, and submits the order before handing off to payment. On creation it fills
 * the contact fields from stored account data and starts two independent requests. One loads the
 * available coupons and preselects the one with the largest saving, and the other loads the
 * store's delivery times and defaults to the first option. Prices depend on the cart total, the
 * store's freight rule and the chosen coupon, and refreshPrice recomputes them whenever the coupon
 * changes. Leaving through the toolbar or the back key saves the contact fields first.
 */
package com.ralsavo.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.common.network.response.ServiceResponseForUsedCoupons;
import com.ralsavo.common.network.response.ZJServerError;
import com.ralsavo.customer.common.Utils;
import com.ralsavo.customer.coupon.ActivityCouponSelect;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JRGetDeliveryTime;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.Coupon;
import com.ralsavo.customer.models.CouponPaged;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.OrderDetails;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.UtilsView;
import com.ralsavo.customer.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * mToolbar used in setupView comes from BaseActivity, and getLayoutResource supplies this screen's
 * layout to it.
 */
public class EditOrderActivity extends BaseActivity {
    /**
     * Request code for the coupon screen. onActivityResult does not check it and branches on the
     * result code alone.
     */
    private static final int CHOOSE_COUPON = 1;
    /**
     * Placeholder held in mChoosedDeliveryTime when the store returns no times, and createOrder
     * refuses to submit while it is selected. initDeliveryTime writes the same literal instead of
     * this constant, so the two must stay identical for the equals check to match.
     */
    private static final String DELIVERY_TIME_OUTOF_BUSINESS_TIME = "暂无可选时间";

    /**
     * These views are filled by EditOrderActivity$$ViewBinder. They are package-private so the
     * binder can assign them, and its unbind sets them back to null.
     */
    @Bind(R.id.editorder_community_textview)
    TextView mCommunityNameTextView;
    @Bind(R.id.editorder_name_textview)
    EditText mUserNameEditText;
    @Bind(R.id.editorder_phone_textview)
    EditText mUserPhoneEditText;
    @Bind(R.id.editorder_room_textview)
    EditText mRoomEditText;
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
    @Bind(R.id.editorder_realpay)
    TextView mRealPayTextView;
    /**
     * Coupon code sent with the order, where null means no coupon. It stays null until initCoupon
     * preselects a coupon, and it returns to null when the coupon screen answers with result code
     * 100.
     */
    private String mChoosedCouponCode;
    /**
     * Delivery time sent with the order: the first fetched option by default, a picker choice, or
     * the placeholder. It stays null until the delivery-time request succeeds, and while it is
     * null createOrder refetches instead of submitting.
     */
    private String mChoosedDeliveryTime;
    /**
     * Coupon page from the server. It stays null until the coupon request returns a non-null
     * response, and while it is null chooseCoupon does nothing.
     */
    private CouponPaged mPagedCoupon;
    /**
     * Its recv field holds the delivery-time response after success. initDeliveryTime replaces
     * this object on every call.
     */
    private JRGetDeliveryTime jrGetDeliveryTime;
    /**
     * Options for the picker, in the server's order, with the immediate-delivery description
     * placed first when the store is open.
     */
    private List<String> arrayListDeliveryTime = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setupView, which reads the bound views.
        ButterKnife.bind(this);
        setupView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_edit_order;
    }

    private void setupView() {
        // The toolbar's back arrow saves the current contact fields before finishing, the same as
        // the hardware back key in onKeyDown, so edits survive even when no order is placed.
        mToolbar.setNavigationOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                AccountManager.getInstance().saveAddress(mUserNameEditText.getText().toString(),
                                                         mUserPhoneEditText.getText().toString(),
                                                         mRoomEditText.getText().toString());
                finish();
            }
        });
        mCommunityNameTextView.setText(LocationManager.getInstance().getCompleteCommunityName());
        mUserNameEditText.setText(AccountManager.getInstance().getUserContactName());
        // A stored contact phone wins. When it is null or empty, the field falls back to the phone
        // on the user's account.
        String phone = AccountManager.getInstance().getUserContactPhone();
        if (phone == null || phone.isEmpty()) {
            mUserPhoneEditText.setText(AccountManager.getInstance().getUser().getPhone());
        } else {
            mUserPhoneEditText.setText(phone);
        }
        mRoomEditText.setText(AccountManager.getInstance().getUserContactRoom());
        // Shows prices with no coupon at once. initCoupon may replace them when its response
        // preselects a coupon.
        refreshPrice(0);
        // Both requests start here and run independently, each with its own loading dialog, so
        // their responses can arrive in either order.
        initCoupon();
        initDeliveryTime();
    }

    /**
     * Sets the coupon label and recomputes the prices for that coupon's saving. A null coupon, or
     * a type other than the two handled, leaves the display unchanged.
     */
    private void refreshPriceByCoupon(Coupon coupon) {
        if (coupon != null) {
            if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
                // A fixed-amount coupon: its price is subtracted as it is.
                mChoosedCouponTextView.setText(String.valueOf(coupon.getPrice()) + "元");
                refreshPrice(coupon.getPrice());
            } else if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
                // The discount value is the percentage still paid and is shown divided by ten, so
                // 85 is displayed as 8.5.
                String strdiscount = HttpUtil.getPrettyNumber((double) coupon.getDiscount() / (double) 10);
                mChoosedCouponTextView.setText(strdiscount + "折");

                int discount = coupon.getDiscount();
                // The saving is the unpaid part of the order total, goods plus freight, capped at
                // getMaxPrice. For example, a total of 40 with discount 85 gives 40 × 0.15 = 6,
                // and a cap of 5 reduces that to 5.
                double discountPrice = getTotalPrice() * ((100 - discount) / 100.00);
                if (discountPrice > coupon.getMaxPrice()) {
                    discountPrice = coupon.getMaxPrice();
                }
                refreshPrice(discountPrice);
            }
        }
    }

    /**
     * Fills the four price views. Freight is charged only while the goods total is strictly below
     * the store's free-delivery threshold. With goods 18, threshold 20 and freight 3, the freight
     * shows 3 and real pay is 21 minus couponPrice; goods of 20 or more show freight 0.
     */
    private void refreshPrice(double couponPrice) {
        double goodsPrice = CartManager.getInstance().getTotalPrice();
        mGoodsPriceTextView.setText(String.valueOf(Utils.roundDouble(goodsPrice)));
        double freight = StoreManager.getInstance().getCurrentStore().getFreight();
        if (Double.compare(goodsPrice, StoreManager.getInstance().getCurrentStore().getFreePrice()) == -1) {
            mFreightTextView.setText(String.valueOf(Utils.roundDouble(freight)));
        } else {
            freight = 0;
            mFreightTextView.setText("0");
        }
        mCouponPriceTextView.setText(String.valueOf(Utils.roundDouble(couponPrice)));
        // Each shown value is rounded on its own, while real pay is computed from the unrounded
        // inputs and rounded once.
        mRealPayTextView.setText(String.valueOf(Utils.roundDouble(goodsPrice + freight - couponPrice)));
    }

    /**
     * Applies the same freight rule as refreshPrice, expressed inversely: a compare result other
     * than -1 means goods are at or above the threshold, so freight is dropped. This rounded sum
     * is the base for discount coupons and the minimum-spend check, and it is also passed to the
     * coupon screen.
     */
    private double getTotalPrice() {
        double goodsPrice = CartManager.getInstance().getTotalPrice();
        double freight = StoreManager.getInstance().getCurrentStore().getFreight();
        if (Double.compare(goodsPrice, StoreManager.getInstance().getCurrentStore().getFreePrice()) != -1) {
            freight = 0;
        }
        return Utils.roundDouble(goodsPrice + freight);
    }

    /**
     * Loads the available coupons and preselects the one that saves the most on the current total.
     * When the daily-used flag is 1, nothing is chosen and the text view says so. On error only
     * the dialog is closed and a server message may be toasted, which leaves mPagedCoupon null.
     */
    private void initCoupon() {
        Dialog dialog = com.ralsavo.customer.utils.Utils.showLoadingDialog(EditOrderActivity.this);
        AccountManager.getInstance().getAvailableCoupons(0, 999,
                                                         new com.android.volley.Response.Listener<ServiceResponseForUsedCoupons>() {
                                                             @Override
                                                             public void onResponse(ServiceResponseForUsedCoupons serviceResponseForPagedCoupons) {
                                                                 dialog.dismiss();
                                                                 if (serviceResponseForPagedCoupons != null) {
                                                                     mPagedCoupon = new CouponPaged(
                                                                             serviceResponseForPagedCoupons);
                                                                     // A flag of 1 blocks preselection only. chooseCoupon
                                                                     // still opens the coupon screen if the list is
                                                                     // non-empty.
                                                                     if (mPagedCoupon.getTodayIsUsed() == 1) {
                                                                         mChoosedCouponTextView.setText("您今天已经使用过优惠券");
                                                                     } else {
                                                                         if (mPagedCoupon.getList() != null &&
                                                                                 mPagedCoupon.getList().size()
                                                                                         != 0) {
                                                                             int size = mPagedCoupon.getList()
                                                                                                    .size();
                                                                             ArrayList<Coupon> list = mPagedCoupon.getList();
                                                                             double totalprice = getTotalPrice();
                                                                             // Holds one saving per coupon, index-aligned with
                                                                             // list, so the position found in the second loop
                                                                             // maps back to its coupon.
                                                                             ArrayList<Double> listdiscount = new ArrayList<Double>();
                                                                             int i = 0;
                                                                             for (; i < size; i++) {
                                                                                 if (list.get(i)
                                                                                         .getType() ==
                                                                                         Coupon.CouponType.DISCOUNT) {
                                                                                     int discount = list.get(i)
                                                                                                        .getDiscount();
                                                                                     // Uses the same percentage-with-cap rule as
                                                                                     // refreshPriceByCoupon.
                                                                                     double discountPrice = getTotalPrice() *
                                                                                             ((100 - discount) / 100.00);
                                                                                     if (discountPrice > list.get(i)
                                                                                                             .getMaxPrice()) {
                                                                                         discountPrice = list.get(i)
                                                                                                             .getMaxPrice();
                                                                                     }
                                                                                     listdiscount.add(discountPrice);
                                                                                 } else if (list.get(i)
                                                                                                .getType() ==
                                                                                         Coupon.CouponType.MEETMINUS) {
                                                                                     // The minimum spend is strict: a total exactly equal
                                                                                     // to getLimitPrice gives a saving of 0.
                                                                                     if (totalprice >
                                                                                             list.get(i)
                                                                                                 .getLimitPrice()) {
                                                                                         listdiscount.add(list.get(i)
                                                                                                              .getPrice());
                                                                                     } else {
                                                                                         listdiscount.add(0.00);
                                                                                     }
                                                                                 } else {
                                                                                     listdiscount.add(0.00);
                                                                                 }
                                                                             }
                                                                             // Keeps the first strictly larger saving, so ties go
                                                                             // to the earlier coupon, and when every saving is 0,
                                                                             // pos stays -1 and the no-coupon text appears. For
                                                                             // example, with a total of 50, a discount 90 coupon
                                                                             // capped at 10 saves 5 and a fixed 8 coupon with
                                                                             // limit 40 saves 8, so pos picks the fixed one.
                                                                             double maxdiscount = 0;
                                                                             int pos = -1;
                                                                             for (i = 0; i < size; i++) {
                                                                                 if (maxdiscount <
                                                                                         listdiscount.get(i)) {
                                                                                     maxdiscount = listdiscount.get(
                                                                                             i);
                                                                                     pos = i;
                                                                                 }
                                                                             }
                                                                             if (pos < size && pos != -1) {
                                                                                 Coupon defaultCoupon = list.get(pos);
                                                                                 // The code is set alongside the refresh so the order
                                                                                 // sends the same coupon whose saving is shown.
                                                                                 mChoosedCouponCode = defaultCoupon.getCode();
                                                                                 refreshPriceByCoupon(defaultCoupon);
                                                                             } else {
                                                                                 mChoosedCouponTextView.setText("没有可用优惠券");
                                                                             }
                                                                         }
                                                                     }
                                                                 }
                                                             }
                                                         }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        if ((dialog != null) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (volleyError != null) {
                            // Only ZJServerError messages are shown, and only while the activity
                            // is not finishing. Other errors just close the dialog.
                            if (volleyError instanceof ZJServerError) {
                                ZJServerError error = (ZJServerError) volleyError;
                                if (!isFinishing()) {
                                    com.ralsavo.customer.utils.Utils.showToast(error.getMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests delivery times for the current store id. On success the option list is filled and
     * its first entry becomes the choice. Error or failure only closes the dialog, leaving
     * mChoosedDeliveryTime unchanged, which is null on first load, so createOrder will refetch.
     */
    private void initDeliveryTime() {
        JRGetDeliveryTime.Send send = new JRGetDeliveryTime.Send();
        send.store_id = HttpUtil.getStoreId();
        jrGetDeliveryTime = new JRGetDeliveryTime(send);
        final Dialog dialog = com.ralsavo.customer.utils.Utils.showLoadingDialog(this);
        JsonObjectRequest jor = jrGetDeliveryTime.buildJsonRequest(new IOnResponseListener() {
            @Override
            public void onSucceed(JsonRequest jr) {
                dialog.dismiss();
                // An empty items list counts as no times, even when the store is open.
                if (jrGetDeliveryTime.recv != null && jrGetDeliveryTime.recv.items.size() != 0) {
                    // When in_open_time is 1, the immediate-delivery description goes first and so
                    // becomes the default. createOrder matches the chosen time against this same
                    // string to set send_type.
                    if (jrGetDeliveryTime.recv.in_open_time==1){
                       arrayListDeliveryTime.add(jrGetDeliveryTime.recv.delivery_immediately_desc);
                       arrayListDeliveryTime.addAll(jrGetDeliveryTime.recv.items);
                    }else{
                        arrayListDeliveryTime.addAll(jrGetDeliveryTime.recv.items);
                    }
                    mChoosedDeliveryTime = arrayListDeliveryTime.get(0);
                    mDeliveryTimeTextView.setText(mChoosedDeliveryTime);
                } else {
                    // Same text as DELIVERY_TIME_OUTOF_BUSINESS_TIME, which createOrder checks
                    // before submitting.
                    mChoosedDeliveryTime = "暂无可选时间";
                    mDeliveryTimeTextView.setText(mChoosedDeliveryTime);
                }
            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
            }
        });
        HttpUtil.getRequestQueue().add(jor);
    }

    /**
     * Validates and submits the order, stopping at the first failed check. The checks run in this
     * order: delivery times loaded, a real time chosen, non-empty name, phone and room, and the
     * time view no longer showing its prompt. The contact fields are saved before the request, so
     * they persist even if ordering fails.
     */
    @OnClick(R.id.editorder_create_order_button)
    void createOrder() {
        // With no delivery time yet, it refetches and asks the user to wait rather than sending an
        // order without a time.
        if (jrGetDeliveryTime == null || mChoosedDeliveryTime == null) {
            initDeliveryTime();
            com.ralsavo.customer.utils.Utils.showToast("正在获取送货时间，请稍后");
        } else if (mChoosedDeliveryTime.equals(DELIVERY_TIME_OUTOF_BUSINESS_TIME)) {
            com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, mChoosedDeliveryTime);
        } else {
            String name = mUserNameEditText.getText().toString();
            if (name == null || name.equals("")) {
                com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, "请填写收货人姓名");
            } else {
                String phone = mUserPhoneEditText.getText().toString();
                if (phone == null || phone.equals("")) {
                    com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, "请填写收货人手机号码");
                } else {
                    String roomName = mRoomEditText.getText().toString();
                    if (roomName == null || roomName.equals("")) {
                        com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, "请填写收货人详细地址");
                    } else {
                        // Compares the shown text with the prompt string resource, catching a view
                        // that still holds its initial prompt.
                        if (mDeliveryTimeTextView.getText()
                                                 .equals(getString(R.string.editorder_choose_delivery_time))) {
                            com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, "请选择送达时间");
                        } else {
                            String communityName = mCommunityNameTextView.getText().toString();
                            // The address sent is the community name followed directly by the room
                            // text, with no separator.
                            String addr = communityName + roomName;
                            String remark = mRemarkEditText.getText().toString();
                            AccountManager.getInstance().saveAddress(name, phone, roomName);
                            final Dialog dialog = com.ralsavo.customer.utils.Utils.showLoadingDialog(EditOrderActivity.this,
                                                                                                      "正在下单");
                            // send_type is 2 when the chosen time equals the immediate-delivery
                            // description, and 1 for any other time.
                            int send_type=1;
                            if (mChoosedDeliveryTime.equals(jrGetDeliveryTime.recv.delivery_immediately_desc)){
                                send_type=2;
                            }
                            AccountManager.getInstance().createOrder(addr, phone, name, mChoosedCouponCode,
                                                                     mChoosedDeliveryTime, remark,send_type,
                                                                     new com.android.volley.Response.Listener<ServiceResponseForOrderDetails>() {
                                                                         @Override
                                                                         public void onResponse(ServiceResponseForOrderDetails
                                                                                                        orderDetails) {
                                                                             dialog.dismiss();
                                                                             if (orderDetails != null) {
                                                                                 OrderDetails order = new OrderDetails(
                                                                                         orderDetails);
                                                                                 // The cart is cleared only after the server returns
                                                                                 // order details, so a failed order keeps the cart's
                                                                                 // contents.
                                                                                 CartManager.getInstance().clear();
                                                                                 startPay(order);
                                                                             } else {
                                                                                 com.ralsavo.customer.utils.Utils.showMsgDialog(
                                                                                         EditOrderActivity.this,
                                                                                         "订单创建失败，服务器返回的订单详情为空");
                                                                             }
                                                                         }
                                                                     },
                                                                     new com.android.volley.Response.ErrorListener() {
                                                                         @Override
                                                                         public void onErrorResponse(final VolleyError volleyError) {
                                                                             dialog.dismiss();
                                                                             if (volleyError != null) {
                                                                                 if (volleyError instanceof ZJServerError) {
                                                                                     if (!isFinishing()) {
                                                                                         // Code 403 is handled as an invalid login. A toast
                                                                                         // shows the code and message, then LoginActivity
                                                                                         // opens with LOGIN_INVALID_RELOGIN set to true, and
                                                                                         // this activity is not finished.
                                                                                         if (((ZJServerError)
                                                                                                 volleyError).getCode()
                                                                                                 == 403) {
                                                                                             com.ralsavo.customer.utils.Utils.showToast(
                                                                                                     "登录失效，请重新登录: " +
                                                                                                             ((ZJServerError) volleyError).getCode()
                                                                                                             + " " +
                                                                                                             volleyError.getMessage());
                                                                                             Intent intent = new Intent(
                                                                                                     EditOrderActivity.this,
                                                                                                     LoginActivity.class);
                                                                                             intent.putExtra("LOGIN_INVALID_RELOGIN",
                                                                                                             true);
                                                                                             startActivity(intent);
                                                                                         } else {
                                                                                             com.ralsavo.customer.utils.Utils.showMsgDialog(
                                                                                                     EditOrderActivity.this,
                                                                                                     volleyError.getMessage());
                                                                                         }
                                                                                     }
                                                                                 } else {
                                                                                     // Errors that are not ZJServerError, and a null
                                                                                     // error, both get the same generic dialog.
                                                                                     com.ralsavo.customer.utils.Utils.showMsgDialog(
                                                                                             EditOrderActivity.this,
                                                                                             "获取错误信息出错");
                                                                                 }
                                                                             } else {
                                                                                 com.ralsavo.customer.utils.Utils.showMsgDialog(
                                                                                         EditOrderActivity.this,
                                                                                         "获取错误信息出错");
                                                                             }
                                                                         }
                                                                     });
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the new order's code and real-pay amount to the payment activity, then finishes, so
     * going back from payment does not return to this form for an emptied cart.
     */
    private void startPay(OrderDetails order) {
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("order_code", order.getOcode());
        intent.putExtra("order_realpay", order.getRealPayPrice());
        startActivity(intent);
        finish();
    }

    /**
     * Shows a picker dialog over the fetched options. With no response or no item list yet, it
     * refetches instead; with an empty option list, it shows a toast.
     */
    @OnClick(R.id.editorder_delivery_time_layout)
    void chooseDeliveryTime() {
        if (jrGetDeliveryTime.recv != null && jrGetDeliveryTime.recv.items != null) {
            if (arrayListDeliveryTime == null || arrayListDeliveryTime.size() == 0) {
                com.ralsavo.customer.utils.Utils.showToast("暂无可选时间");
            } else {
                View viewcontent = LayoutInflater.from(this).inflate(R.layout.dialog_choosetime, null);
                final NumberPicker numberPickerTime = (NumberPicker) viewcontent.findViewById(R.id.numberPickerTime);
                // Blocks focus on the picker's inner text field, so values can only be scrolled,
                // not typed.
                numberPickerTime.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // The callback reads this array, so the picked index matches exactly the options
                // that were shown.
                final String[] strarray = arrayListDeliveryTime.toArray(new String[0]);
                numberPickerTime.setDisplayedValues(strarray);
                numberPickerTime.setMinValue(0);
                // The range 0 to length-1 maps picker values directly to array indexes, and this
                // branch only runs with at least one option.
                numberPickerTime.setMaxValue(strarray.length - 1);
                numberPickerTime.setValue(0);
                UtilsView.setNumberPickerTextColor(numberPickerTime, R.color.black);
                new MaterialDialog.Builder(EditOrderActivity.this).customView(viewcontent, false)
                                                                  .backgroundColorRes(R.color.whole_white)
                                                                  .contentColorRes(R.color.text_view_text)
                                                                  .positiveText("确定")
                                                                  .negativeText("取消")
                                                                  .callback(new MaterialDialog.ButtonCallback() {
                                                                      @Override
                                                                      public void onPositive(MaterialDialog dialog) {
                                                                          super.onPositive(dialog);
                                                                          int n = numberPickerTime.getValue();
                                                                          // Only an in-range index changes the choice. Cancel
                                                                          // leaves the previous choice in place.
                                                                          if (n >= 0 && n < strarray.length && jrGetDeliveryTime != null) {
                                                                              mChoosedDeliveryTime = strarray[n];
                                                                              mDeliveryTimeTextView.setText(
                                                                                      mChoosedDeliveryTime);
                                                                          }
                                                                      }

                                                                      @Override
                                                                      public void onNegative(MaterialDialog dialog) {
                                                                          super.onNegative(dialog);
                                                                      }
                                                                  })
                                                                  .show();
            }
        } else {
            initDeliveryTime();
        }
    }

    /**
     * Opens the coupon screen with the current code, the order total and the full coupon list when
     * any coupons exist. With an empty list, a dialog appears unless the daily-used flag is 1, and
     * before the coupon response arrives the tap does nothing.
     */
    @OnClick(R.id.editorder_coupon)
    void chooseCoupon() {
        if (mPagedCoupon != null &&
                mPagedCoupon.getList() != null &&
                mPagedCoupon.getList().size() != 0) {
            Intent intent = new Intent(this, ActivityCouponSelect.class);
            intent.putExtra("coupon_state", 2);
            intent.putExtra("coupon_code", mChoosedCouponCode);
            intent.putExtra("coupon_order_total_price", getTotalPrice());
            intent.putParcelableArrayListExtra("coupon_list", mPagedCoupon.getList());
            startActivityForResult(intent, CHOOSE_COUPON);
        } else if (mPagedCoupon != null && mPagedCoupon.getTodayIsUsed() != 1) {
            com.ralsavo.customer.utils.Utils.showMsgDialog(EditOrderActivity.this, "没有可用的优惠券");
        }
    }

    /**
     * Branches on the result code alone. Code 100 drops the coupon and resets the prices to no
     * saving, while RESULT_OK either leaves to add goods or applies the coupon at the returned
     * position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100) {
            mChoosedCouponCode = null;
            mChoosedCouponTextView.setText("不使用优惠券");
            refreshPrice(0);
        } else if (resultCode == RESULT_OK) {
            String addGoods = data.getStringExtra("add_goods");
            // When the result carries add_goods, this screen finishes. After 500 ms, MainActivity
            // is asked to open the supermarket, but only if its instance is still available.
            if (addGoods != null && addGoods.equals("add_goods")) {
                finish();
                new Handler().postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if (MainActivity.getInstance() != null) 
                        {
                            MainActivity.getInstance().onEnterSupermarket();
                        }
                    }
                }, 500);
            } else {
                // Index into mPagedCoupon's list, defaulting to -1 when absent. An out-of-range
                // value is ignored and keeps the previous coupon.
                int position = data.getIntExtra("coupon_position", -1);
                if (position >= 0 && position < mPagedCoupon.getList().size()) {
                    Coupon coupon = mPagedCoupon.getList().get(position);
                    mChoosedCouponCode = coupon.getCode();
                    refreshPriceByCoupon(coupon);
                }
            }
        }
    }

    /**
     * On the back key's press-down, it saves the contact fields, finishes and consumes the event.
     * Any other key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            AccountManager.getInstance().saveAddress(mUserNameEditText.getText().toString(),
                                                     mUserPhoneEditText.getText().toString(),
                                                     mRoomEditText.getText().toString());
            finish();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
