/*
 * Lets the user pick one coupon for an order from a list passed in the starting Intent, with no
 * network loading. onCreate fills the shared list from the coupon_list extra, restores the earlier
 * choice by matching coupon_code, and reads the order total. Row taps then change mCouponSelected
 * and the adapter's check mark together. A full-reduction coupon whose threshold is above the
 * total is refused with a dialog that can end the activity with an add_goods result. onBackClicked
 * reports the chosen position, or result code 100 when there is none.
 */
package com.ralsavo.customer.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.common.view.RecyclerItemClickListener;
import com.ralsavo.customer.R;
import com.ralsavo.customer.models.Coupon;
import com.ralsavo.customer.models.CouponPaged;
import com.ralsavo.customer.utils.Utils;

import java.util.ArrayList;

public class ActivityCouponSelect extends BaseActivityCoupon {
    private final static String TAG = "ActivityCouponSelect";
  
    /**
     * Used by layout up button. the meaning:
     * -1, default value, or means we have 2 conditions:
     *     *. we found user had clicked the selected coupon, so we also need to
     *        remove selected coupon from activity result.
     *     *. we did not find any available coupon for this order.
     */
    private int mCouponSelected = -1; 
    /**
     * Order total from the coupon_order_total_price extra, 0.0 when absent; it is compared against
     * each full-reduction threshold.
     */
    private double mTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<Coupon> list = getIntent().getParcelableArrayListExtra("coupon_list");
        mCouponList.clear();
        // The list is filled in place because the adapter created in the base onCreate holds this
        // same ArrayList instance; assigning a new list would leave the adapter showing nothing.
        mCouponList.addAll(list);
        int couponState = getIntent().getIntExtra("coupon_state", 1);
        // coupon_state defaults to 1, so the caller must pass 2 explicitly; otherwise an error
        // toast is shown and finish is requested.
        if (couponState != 2 || mCouponList == null) {
            // we should have at least 1 coupon here.
            Utils.showToast("启动优惠券出错");
            finish();
        }
        mPagedCoupon = new CouponPaged(Integer.MAX_VALUE, 0, mCouponList.size(), mCouponList);
        
        // If user already chose a coupon, we need to mark it as checked
        String lastSelectedCouponCode = getIntent().getStringExtra("coupon_code");
        mTotalPrice = getIntent().getDoubleExtra("coupon_order_total_price", 0.0);
        if (lastSelectedCouponCode != null) {
            // Linear search by code: the first match becomes both the adapter's checked row and
            // mCouponSelected, and no match leaves both at -1.
            for (int i = 0; i < mCouponList.size(); i++) {
                if (lastSelectedCouponCode.equals(mCouponList.get(i).getCode())) {
                    mAdapterCoupon.setLastSelectedCouponPosition(i);
                    mCouponSelected = i;
                    break;
                }
            }
        }
        // Needed for the rows added above even when no earlier choice matched, because
        // setLastSelectedCouponPosition is then never called.
        mAdapterCoupon.notifyDataSetChanged();

        mCouponListView.addOnItemTouchListener(
            new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Drops positions outside the current list, such as -1.
                    if (position < 0 || position >= mCouponList.size())
                        return;
                    
                    // Tapping the row that is already chosen clears the choice; -1 makes the
                    // adapter hide every check mark.
                    if (mCouponSelected == position) {
                        mCouponSelected = -1;
                        mAdapterCoupon.setLastSelectedCouponPosition(mCouponSelected);
                    } else {
                        Coupon selectedCoupon = mCouponList.get(position);
                        Coupon.CouponType couponType = selectedCoupon.getType();
                        if (couponType == Coupon.CouponType.MEETMINUS) {
                            selectedCoupon.getPrice();
                            double choosedCouponLimitPrice = selectedCoupon.getLimitPrice();
                            // The total may equal the threshold. A total of 100.00 against a 100
                            // threshold selects the coupon, while 95.00 shows the dialog with a
                            // shortfall of 5.00.
                            if (Double.compare(mTotalPrice, choosedCouponLimitPrice) >= 0) {
                                mAdapterCoupon.setLastSelectedCouponPosition(position);
                                mCouponSelected = position;
                            } else {
                                String message = "亲，您还差 %.2f 元就可以使用 %d 元优惠券，是否要去凑单？";
                                double chapmin = choosedCouponLimitPrice - mTotalPrice;
                                // The shortfall is cast to float for %.2f and the coupon price to
                                // int for %d, so a price of 10.5 is shown as 10.
                                message = String.format(message,
                                        (float)chapmin, (int)selectedCoupon.getPrice());
                                new MaterialDialog.Builder(ActivityCouponSelect.this)
                                        .backgroundColor(getResources()
                                                .getColor(R.color.whole_white))
                                        .contentColor(getResources()
                                                .getColor(R.color.text_view_text))
                                        .content(message)
                                        .positiveText("去凑单")
                                        .negativeText("不了，谢谢")
                                        .positiveColor(getResources()
                                                .getColor(R.color.coupon_select_positive))
                                        .negativeColor(getResources()
                                                .getColor(R.color.color_666666))
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                dialog.dismiss();
                                                // Returns RESULT_OK with add_goods instead of
                                                // coupon_position, so the caller can tell a request
                                                // to add goods apart from a selection.
                                                Intent intent = new Intent();
                                                intent.putExtra("add_goods","add_goods");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }

                                            @Override
                                            public void onNegative(MaterialDialog dialog) {
                                                // Declining keeps the previous selection unchanged.
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        } else if (couponType == Coupon.CouponType.DISCOUNT) {
                            int discount = selectedCoupon.getDiscount();
                            double maxPrice = selectedCoupon.getMaxPrice();
                            // Remaining price after the discount percentage, e.g. a total of 200
                            // with discount 20 gives 200 * 0.8 = 160.
                            double totalPriceAfterDiscount = mTotalPrice * ((100 - discount)/100.0);
                            if (Double.compare(totalPriceAfterDiscount, maxPrice) >= 0) {
                            }
                            // A DISCOUNT coupon is marked as the choice whatever that result is.
                            mAdapterCoupon.setLastSelectedCouponPosition(position);
                            mCouponSelected = position;
                        }
                    }
                }
            })
        );
    }

    /**
     * Coupons come only from the Intent, so the base class's initial load has nothing to do here.
     */
    @Override
    protected void loadCoupons() {
        // DO NOTHING NOW
    }

    /**
     * The adapter still calls this near the end of the list; there is nothing to fetch.
     */
    @Override
    protected void loadMoreCoupons() {
        // DO NOTHING
    }
    
    @Override
    protected void onBackClicked() {
        // Range-checked against the current list. A valid choice gives the caller RESULT_OK with
        // the index in coupon_position; otherwise the result code is 100 with no data.
        if (mCouponSelected >= 0 && mCouponSelected < mCouponList.size()) {
            Intent i = new Intent();
            i.putExtra("coupon_position", mCouponSelected);
            setResult(RESULT_OK, i);
        } else {
            setResult(100, null);
        }
    }
    
}
