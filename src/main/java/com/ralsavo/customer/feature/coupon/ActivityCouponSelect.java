/*
 * Lets the user pick one coupon from a list passed in the intent, for an order whose total also
 * comes from the intent. The list is shown as a single page, which is why loadCoupons and
 * loadMoreCoupons do nothing. A previously chosen code is pre-selected. A tap on the selected
 * coupon deselects it. A MEETMINUS coupon is chosen only when the total reaches its limit;
 * otherwise a dialog offers to go and add goods. A DISCOUNT coupon is chosen directly.
 * onBackClicked reports the result: RESULT_OK with coupon_position, or code 100 when nothing is
 * selected.
 */
package com.ralsavo.customer.feature.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.RecyclerItemClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.models.CouponPaged;

import java.util.ArrayList;

public class ActivityCouponSelect extends BaseActivityCoupon {

	private static final String TAG = "ActivityCouponSelect";

	/**
	 * Index into mCouponList of the chosen coupon; -1 means none.
	 */
	private int mCouponSelected = -1;
	private double mTotalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<Coupon> got = getIntent().getParcelableArrayListExtra("coupon_list");
		mCouponList.clear();
		mCouponList.addAll(got);

		// Only coupon_state 2 is accepted. If the extra is missing, it defaults to 1 and leads to
		// the error toast and finish.
		int coupon_state = getIntent().getIntExtra("coupon_state", 1);
		if (coupon_state != 2 || mCouponList == null) {
			ViewUtils.showToast("启动优惠券出错");
			finish();
		}

		mPagedCoupon = new CouponPaged(Integer.MAX_VALUE, 0, mCouponList.size(), mCouponList);
		String lastSelectedCouponCode = getIntent().getStringExtra("coupon_code");
		mTotalPrice = getIntent().getDoubleExtra("coupon_order_total_price", 0);
		// The first coupon whose code matches the previous choice is pre-selected. A null or empty
		// code leaves nothing selected.
		if (lastSelectedCouponCode != null && lastSelectedCouponCode.length() != 0) {
			for (int i = 0; i < mCouponList.size(); i++) {
				if (lastSelectedCouponCode.equals(mCouponList.get(i).getCode())) {
					mAdapterCoupon.setLastSelectedCouponPosition(i);
					mCouponSelected = i;
					break;
				}
			}
		}
		mAdapterCoupon.notifyDataSetChanged();

		mCouponListView.addOnItemTouchListener(new RecyclerItemClickListener(this,
				new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Positions outside the list, such as -1 for a touch that hits no item,
						// are ignored.
						if (position < 0 || position >= mCouponList.size()) {
							return;
						}
						// A tap on the selected coupon clears the selection and keeps the screen
						// open.
						if (mCouponSelected == position) {
							mCouponSelected = -1;
							mAdapterCoupon.setLastSelectedCouponPosition(mCouponSelected);
							return;
						}
						// 判断优惠券金额
						Coupon mCoupon = mCouponList.get(position);
						Coupon.CouponType mCouponType = mCoupon.getType();
						// Only MEETMINUS and DISCOUNT react to a tap; any other type does nothing.
						if (mCouponType == Coupon.CouponType.MEETMINUS) {
							double couponPrice = mCoupon.getPrice();
							double mCouponLimit = mCoupon.getLimitPrice();
							// The coupon is usable when the total is at least the limit. For
							// example, a total of 50 with a limit of 50 selects it. A total of 48
							// opens the dialog instead.
							if (Double.compare(mTotalPrice, mCouponLimit) >= 0) {
								mAdapterCoupon.setLastSelectedCouponPosition(position);
								mCouponSelected = position;
								onBackClicked();
								finish();
							} else {
								String messageStr = "亲，您还差 %.2f 元就可以使用 %d 元优惠券，是否要去凑单？";
								double subPrice = (mCouponLimit - mTotalPrice);
								// The casts match the format: %.2f takes the float and %d needs an
								// int. For a total of 48, a limit of 50 and a price of 10, the
								// text says 2.00 yuan short of a 10 yuan coupon.
								String subPriceStr = String.format(messageStr,(float)subPrice, (int) couponPrice);
								new MaterialDialog.Builder(ActivityCouponSelect.this)
										.backgroundColor(getResources().getColor(R.color.whole_white))
										.contentColor(getResources().getColor(R.color.text_view_text))
										.content(subPriceStr)
										.positiveText("去凑单")
										.negativeText("不了，谢谢")
										.positiveColor(getResources().getColor(R.color.coupon_select_positive))
										.negativeColor(getResources().getColor(R.color.color_666666))
										.callback(new MaterialDialog.ButtonCallback() {
											@Override
											public void onPositive(MaterialDialog dialog) {
												dialog.dismiss();
												Intent intent = new Intent();
												// The add_goods answer returns RESULT_OK without
												// coupon_position, so the caller can tell it apart
												// from a coupon choice.
												intent.putExtra("add_goods","add_goods");
												setResult(Activity.RESULT_OK, intent);
												finish();
											}

											@Override
											public void onNegative(MaterialDialog dialog) {
												dialog.dismiss();
											}
										})
										.show();
							}
						} else if (mCouponType == Coupon.CouponType.DISCOUNT) {
							int discount = mCoupon.getDiscount();
							double mMaxPrice = mCoupon.getMaxPrice();
							double truePrice = mTotalPrice * ((100 - discount) / 100.0);
							if (Double.compare(truePrice, mMaxPrice) >= 0) {
							}
							// A discount coupon is selected and returned the same way as a usable
							// MEETMINUS coupon.
							mAdapterCoupon.setLastSelectedCouponPosition(position);
							mCouponSelected = position;
							onBackClicked();
							finish();
						}
					}
				}));
	}

	@Override
	protected void loadCoupons() {

	}

	@Override
	protected void loadMoreCoupons() {

	}

	@Override
	protected void onBackClicked() {
		// The position is sent only while it is a valid index. Otherwise result code 100 with no
		// data tells the caller that no coupon was chosen.
		if (mCouponSelected >= 0 && mCouponSelected < mCouponList.size()) {
			Intent intent = new Intent();
			intent.putExtra("coupon_position", mCouponSelected);
			setResult(Activity.RESULT_OK, intent);
		} else {
			setResult(100, null);
		}
	}

}
