/*
 * Supplies the RecyclerView rows for the coupon screens, drawing each Coupon as either a discount
 * card or a full-reduction card. A card is greyed with a used or expired stamp once it can no
 * longer be used. The adapter reads the ArrayList owned by the activity directly, so the activity
 * must call notifyDataSetChanged after changing it. It also keeps the single checked position set
 * by the select screen, and calls the activity's loadMoreCoupons when the row three from the end
 * is bound.
 */
package com.ralsavo.customer.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.models.Coupon;

import java.util.ArrayList;

class AdapterCoupon extends RecyclerView.Adapter<AdapterCoupon.ViewHolder> {
    private static final String TAG = "AdapterCoupon";

    /**
     * The activity's own list, not a copy; every change the activity makes appears on the next
     * bind.
     */
    private ArrayList<Coupon> mCouponDataSet;
    private BaseActivityCoupon mContext;
    /**
     * -1 means no row shows the check mark, and any other value outside 0..size-1 has the same
     * effect.
     */
    private int mLastSelectedCouponPosition;

    public AdapterCoupon(BaseActivityCoupon context, ArrayList<Coupon> couponDataSet) {
        mContext = context;
        mCouponDataSet = couponDataSet;
        mLastSelectedCouponPosition = -1;
    }

    /**
     * Field names and IDs must stay in step with AdapterCoupon$ViewHolder$$ViewBinder, which
     * assigns these public fields by name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_discount_left_layout) public LinearLayout mDiscountCouponLeftLayout;
        @Bind(R.id.coupon_meetminus_left_layout) public RelativeLayout mMeetMinusCouponLeftLayout;
        @Bind(R.id.coupon_discount_textview) public TextView mDiscountTextView;
        @Bind(R.id.coupon_price_textview) public TextView mCouponPriceTextView;
        @Bind(R.id.coupon_name) public TextView mCouponNameTextView;
        @Bind(R.id.coupon_limitation_textview) public TextView mCouponLimitationTextView;
        @Bind(R.id.coupon_used_textview) public TextView mCouponUsedTextView;
        @Bind(R.id.coupon_expire_time) public TextView mExpirationDateTextView;
        @Bind(R.id.coupon_symbol_textview) public TextView mCouponPriceRmbSymbolTextView;
        @Bind(R.id.coupon_choosed_layout) public FrameLayout mCouponChoosenLayout;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建一个视图view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
        //根据创建好的视图view创建ViewHolder实例
        ViewHolder viewHolder = new ViewHolder(v);
        //将这个viewHolder 返回
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder,  int position) {

        Coupon coupon = mCouponDataSet.get(position);
        // Each branch shows one left panel and hides the other, because a recycled holder may
        // still show the panel of the coupon it held before.
        if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            holder.mDiscountCouponLeftLayout.setVisibility(View.VISIBLE);
            holder.mMeetMinusCouponLeftLayout.setVisibility(View.GONE);
            int disnum = coupon.getDiscount();
            // Multiples of ten are shortened: 80 is shown as 8, while 85 stays 85.
            holder.mDiscountTextView.setText(String.valueOf(disnum%10==0?disnum/10:disnum));
            holder.mCouponLimitationTextView.setText(
                    String.format(mContext.getString(R.string.coupon_discount_limitation), String.valueOf(coupon.getMaxPrice())));
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            holder.mMeetMinusCouponLeftLayout.setVisibility(View.VISIBLE);
            holder.mDiscountCouponLeftLayout.setVisibility(View.GONE);
            holder.mCouponPriceTextView.setText(HttpUtil.getPrettyNumber(coupon.getPrice()));
            holder.mCouponLimitationTextView.setText(
                    String.format(mContext.getString(R.string.coupon_meetminus_limitation), String.valueOf(coupon.getLimitPrice())));
        }
        holder.mCouponNameTextView.setText(coupon.getName());
        // The expiry date is formatted as yyyy-MM-dd into the coupon_expiration_date string.
        holder.mExpirationDateTextView.setText(String.format(mContext.getString(R.string.coupon_expiration_date), DateFormat.format("yyyy-MM-dd", coupon.getExpireDate())));

        // Both left panels get a background even though one is hidden, so the hidden one is
        // already correct if the holder is reused for the other type.
        if (!coupon.isUsed() && !coupon.isExpired()) {
            holder.mMeetMinusCouponLeftLayout.setBackgroundResource(R.mipmap.coupon_available_left_bg);
            holder.mDiscountCouponLeftLayout.setBackgroundResource(R.mipmap.coupon_left_bg_green);
            holder.mCouponNameTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mCouponLimitationTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mExpirationDateTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mCouponUsedTextView.setVisibility(View.GONE);
        } else {
            holder.mMeetMinusCouponLeftLayout.setBackgroundResource(R.mipmap.coupon_unavailable_left_bg);
            holder.mDiscountCouponLeftLayout.setBackgroundResource(R.mipmap.coupon_unavailable_left_bg);
            int coupon_used_color = mContext.getResources().getColor(R.color.coupon_used);
            holder.mCouponNameTextView.setTextColor(coupon_used_color);
            holder.mCouponLimitationTextView.setTextColor(coupon_used_color);
            holder.mExpirationDateTextView.setTextColor(coupon_used_color);
            holder.mCouponUsedTextView.setVisibility(View.VISIBLE);
            // Used takes precedence when a coupon is both used and expired.
            if (coupon.isUsed()) {
                holder.mCouponUsedTextView.setBackgroundResource(R.mipmap.coupon_used);
            } else if (coupon.isExpired()) {
                holder.mCouponUsedTextView.setBackgroundResource(R.mipmap.coupon_expired);
            }
        }
        
        // Set in both directions because holders are recycled.
        if (position == mLastSelectedCouponPosition) {
            holder.mCouponChoosenLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mCouponChoosenLayout.setVisibility(View.GONE);
        }

        // With ten rows, binding position 7 asks for more. Lists of one or two rows never reach
        // this, and each rebind of that row calls it again.
        if (position == mCouponDataSet.size() - 3) {
            mContext.loadMoreCoupons();
        }
    }

    public int getLastSelectedCouponPosition() {
        return mLastSelectedCouponPosition;
    }

    /**
     * Redraws every row so the old and new check marks both update; -1 clears the mark.
     */
    public void setLastSelectedCouponPosition(int val) {
        mLastSelectedCouponPosition = val;
        notifyDataSetChanged();
    }

    /**
     * return the size of your dataset (invoked by the layout manager)
     * @return
     */
    @Override
    public int getItemCount() {
        return mCouponDataSet.size();
    }
}
