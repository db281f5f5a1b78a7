/*
 * Feeds a list of Coupon objects into a RecyclerView, one coupon_list_item row each, for a
 * BaseActivityCoupon host. onBindViewHolder fills each row from its coupon: the left panel by
 * type, the status stamp and text colors from the used and expired flags, a header color chosen by
 * a fixed override order, and the highlight for one selected position. The host owns the list and
 * its loading; the adapter reads it and asks for more through loadMoreCoupons when a row near the
 * end is bound.
 */
package com.ralsavo.customer.feature.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

import java.util.ArrayList;

class AdapterCoupon extends RecyclerView.Adapter<AdapterCoupon.ViewHolder> {

    private static final String TAG = "AdapterCoupon";

    /**
     * Used for string and color resources, and as the callback target for paging.
     */
    private BaseActivityCoupon mContext;

    /**
     * This is the very list object the host passed in, not a copy, and getItemCount and
     * onBindViewHolder read it directly. The host must notify the adapter after changing it.
     */
    private ArrayList<Coupon> mCouponDataSet;

    /**
     * Index of the highlighted row, or -1 for none, which never matches a bound position.
     */
    private int mLastSelectedCouponPosition;

    public AdapterCoupon(BaseActivityCoupon context, ArrayList<Coupon> couponDataSet) {
        mContext = context;
        mCouponDataSet = couponDataSet;
        mLastSelectedCouponPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Coupon coupon = mCouponDataSet.get(position);

        // Only DISCOUNT and MEETMINUS change the left panel. One panel is shown and the other
        // hidden, so a reused row does not keep the previous coupon's panel.
        if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            holder.mDiscountCouponLeftLayout.setVisibility(View.VISIBLE);
            holder.mMeetMinusCouponLeftLayout.setVisibility(View.GONE);

            int discount = coupon.getDiscount();
            // A multiple of ten is divided by ten before display: a discount of 80 shows as 8,
            // while 85 stays 85.
            holder.mDiscountTextView.setText(String.valueOf(discount % 10 == 0 ? discount / 10 : discount));
            holder.mCouponLimitationTextView.setText(String.format(mContext.getString(R.string.coupon_discount_limitation), String.valueOf(coupon.getMaxPrice())));

            holder.imageHeaderGreen.setVisibility(View.VISIBLE);
            holder.imageHeaderYellow.setVisibility(View.GONE);
            holder.imageHeaderRed.setVisibility(View.GONE);
            holder.imageHeaderGrey.setVisibility(View.GONE);
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            holder.mMeetMinusCouponLeftLayout.setVisibility(View.VISIBLE);
            holder.mDiscountCouponLeftLayout.setVisibility(View.GONE);

            holder.mCouponPriceTextView.setText(HttpUtil.getPrettyNumber(coupon.getPrice()));
            holder.mCouponLimitationTextView.setText(String.format(mContext.getString(R.string.coupon_meetminus_limitation), String.valueOf(coupon.getLimitPrice())));

            holder.imageHeaderGreen.setVisibility(View.GONE);
            holder.imageHeaderYellow.setVisibility(View.GONE);
            holder.imageHeaderRed.setVisibility(View.VISIBLE);
            holder.imageHeaderGrey.setVisibility(View.GONE);
        }

        holder.mCouponNameTextView.setText(coupon.getName());
        // The expiry date is written as year-month-day and put into the coupon_expiration_date
        // format string.
        holder.mExpirationDateTextView.setText(String.format(mContext.getString(R.string.coupon_expiration_date), DateFormat.format("yyyy-MM-dd", coupon.getExpireDate())));
        // Both branches set all three colors because rows are reused. A coupon that is used or
        // expired gets the coupon_used color; any other coupon gets text_view_hint.
        if (coupon.isUsed() || coupon.isExpired()) {
            int coupon_used_color = mContext.getResources().getColor(R.color.coupon_used);
            holder.mCouponNameTextView.setTextColor(coupon_used_color);
            holder.mCouponLimitationTextView.setTextColor(coupon_used_color);
            holder.mExpirationDateTextView.setTextColor(coupon_used_color);
        } else {
            holder.mCouponNameTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mCouponLimitationTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mExpirationDateTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
        }
        // The flags are checked in order, so a coupon that is both used and expired shows only the
        // used image. With no flag set the stamp is INVISIBLE, which keeps its space in the
        // layout.
        if (coupon.isUsed()) {
            holder.mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_used);
            holder.mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else if (coupon.isExpired()) {
            holder.mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_expired);
            holder.mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else if (coupon.isClosedExpired()) {
            holder.mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_closed_expired);
            holder.mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mCouponUsedTextView.setVisibility(View.INVISIBLE);
        }

        // Only the row whose position matches the stored selection shows the chosen layout.
        if (position == mLastSelectedCouponPosition) {
            holder.mCouponChoosenLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mCouponChoosenLayout.setVisibility(View.GONE);
        }
        // This label is shown for any non-null name and colored like the other texts.
        // textViewCommunityName below uses a separate Utils.isStringValid test.
        if (coupon.getCommunityName() != null) {
            holder.mCommunityName.setVisibility(View.VISIBLE);
            holder.mCommunityName.setText(coupon.getCommunityName());
            if (coupon.isUsed() || coupon.isExpired()) {
                holder.mCommunityName.setTextColor(mContext.getResources().getColor(R.color.coupon_used));
            } else {
                holder.mCommunityName.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            }
        } else {
            holder.mCommunityName.setVisibility(View.GONE);
        }

        // These blocks run in sequence and each later one overwrites the earlier ones, so grey
        // beats yellow and yellow beats the type color. A MEETMINUS coupon with store_id 5 ends
        // yellow, and the same coupon once used ends grey. Each block also gives the left price
        // texts the matching color.
        if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            holder.imageHeaderGreen.setVisibility(View.VISIBLE);
            holder.imageHeaderRed.setVisibility(View.GONE);
            holder.imageHeaderYellow.setVisibility(View.GONE);
            holder.imageHeaderGrey.setVisibility(View.GONE);
            holder.setCouponItemLeftTextColor(mContext.getResources().getColor(R.color.coupon_item_color_green));
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            holder.imageHeaderGreen.setVisibility(View.GONE);
            holder.imageHeaderRed.setVisibility(View.VISIBLE);
            holder.imageHeaderYellow.setVisibility(View.GONE);
            holder.imageHeaderGrey.setVisibility(View.GONE);
            holder.setCouponItemLeftTextColor(mContext.getResources().getColor(R.color.coupon_item_color_red));
        }
        if (coupon.getStore_id() > 0 || coupon.isFreshUser()) {
            holder.imageHeaderGreen.setVisibility(View.GONE);
            holder.imageHeaderRed.setVisibility(View.GONE);
            holder.imageHeaderYellow.setVisibility(View.VISIBLE);
            holder.imageHeaderGrey.setVisibility(View.GONE);
            holder.setCouponItemLeftTextColor(mContext.getResources().getColor(R.color.coupon_item_color_yellow));
        }
        if (coupon.isUsed() || coupon.isExpired()) {
            holder.imageHeaderGreen.setVisibility(View.GONE);
            holder.imageHeaderRed.setVisibility(View.GONE);
            holder.imageHeaderYellow.setVisibility(View.GONE);
            holder.imageHeaderGrey.setVisibility(View.VISIBLE);
            holder.setCouponItemLeftTextColor(mContext.getResources().getColor(R.color.coupon_item_color_grey));
        }

        // Visibility follows Utils.isStringValid on the name, not a null check.
        if(Utils.isStringValid(coupon.getCommunityName())) {
            holder.textViewCommunityName.setVisibility(View.VISIBLE);
            holder.textViewCommunityName.setText(coupon.getCommunityName());
        } else {
            holder.textViewCommunityName.setVisibility(View.GONE);
        }

        //滑到最后3项的时候尝试加载更多
        if (position == mCouponDataSet.size() - 3) {
            // With 20 coupons, binding position 17 triggers this; with fewer than 3 the index is
            // negative, so nothing fires. It runs on every bind of that position, so scrolling
            // back over it calls loadMoreCoupons again, and the host has to tolerate repeated
            // calls.
            mContext.loadMoreCoupons();
        }
    }

    /**
     * Holds the row's views, which ButterKnife fills in the constructor. The fields are public so
     * the binder and onBindViewHolder can reach them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_choosed_layout)
        public ViewGroup mCouponChoosenLayout;
        @Bind(R.id.coupon_meetminus_left_layout)
        public ViewGroup mMeetMinusCouponLeftLayout;
        @Bind(R.id.coupon_discount_left_layout)
        public ViewGroup mDiscountCouponLeftLayout;

        @Bind(R.id.coupon_discount_unit_textview)
        public TextView mDiscountUnitTextView;
        @Bind(R.id.coupon_discount_textview)
        public TextView mDiscountTextView;
        @Bind(R.id.coupon_symbol_textview)
        public TextView mCouponPriceRmbSymbolTextView;
        @Bind(R.id.coupon_price_textview)
        public TextView mCouponPriceTextView;

        @Bind(R.id.coupon_name)
        public TextView mCouponNameTextView;
        @Bind(R.id.coupon_limitation_textview)
        public TextView mCouponLimitationTextView;
        @Bind(R.id.coupon_expire_time)
        public TextView mExpirationDateTextView;
        @Bind(R.id.coupon_used_textview)
        public TextView mCouponUsedTextView;
        @Bind(R.id.coupon_community_name)
        public TextView mCommunityName;

        @Bind(R.id.imageHeaderGreen)
        public ImageView imageHeaderGreen;
        @Bind(R.id.imageHeaderYellow)
        public ImageView imageHeaderYellow;
        @Bind(R.id.imageHeaderRed)
        public ImageView imageHeaderRed;
        @Bind(R.id.imageHeaderGrey)
        public ImageView imageHeaderGrey;

        @Bind(R.id.textViewCommunityName)
        public TextView textViewCommunityName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Applies one color to the discount and price texts of both left panels, whichever one is
         * visible.
         */
        public void setCouponItemLeftTextColor(int color) {
            mDiscountUnitTextView.setTextColor(color);
            mDiscountTextView.setTextColor(color);
            mCouponPriceRmbSymbolTextView.setTextColor(color);
            mCouponPriceTextView.setTextColor(color);
        }
    }

    public int getLastSelectedCouponPosition() {
        return mLastSelectedCouponPosition;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlighted row clears and the new one
     * lights up; passing -1 clears the selection.
     */
    public void setLastSelectedCouponPosition(int position){
        mLastSelectedCouponPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mCouponDataSet.size();
    }
}
