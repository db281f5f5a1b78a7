package com.ralsavo.customer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.models.Coupon;

import java.util.ArrayList;

/**
 * Binds Coupon objects to coupon_list_item rows. At most one row is drawn as chosen, and it is
 * tracked by adapter position rather than by coupon.
 */
class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private ArrayList<Coupon> mCouponDataSet;
    private Context mContext;

    // Keep track of the selected coupon
    private int mLastSelectedCouponPosition;

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coupon_choosed_layout)
        public FrameLayout mCouponChoosenLayout;
        @Bind(R.id.coupon_left_layout)
        public RelativeLayout mCouponLeftLayout;
        @Bind(R.id.coupon_symbol_textview)
        public TextView mCouponPriceRmbSymbolTextView;
        @Bind(R.id.coupon_price_textview)
        public TextView mCouponPriceTextView;
        @Bind(R.id.coupon_name)
        public TextView mCouponNameTextView;
        @Bind(R.id.coupon_limitation_textview)
        public TextView mCouponLimitPriceTextView;
        @Bind(R.id.coupon_expire_time)
        public TextView mExpirationDateTextView;
        @Bind(R.id.coupon_used_textview)
        public TextView mCouponUsedTextView;

        private final Drawable mDefaultLeftBackground;
        private final ColorStateList mDefaultNameColors;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
            mDefaultLeftBackground = mCouponLeftLayout.getBackground();
            mDefaultNameColors = mCouponNameTextView.getTextColors();
        }

        /**
         * select and unSelected are both called on each bind, so a recycled holder never keeps
         * another row's highlight. GONE also frees the overlay's space.
         */
        public void select() {
            mCouponChoosenLayout.setVisibility(View.VISIBLE);
        }

        public void unSelected() {
            mCouponChoosenLayout.setVisibility(View.GONE);
        }

    }

    /**
     * context must be the hosting CouponActivity, because onBindViewHolder casts it. The list is
     * kept by reference, so changes made to it later need a matching notify call.
     */
    public CouponAdapter(Context context, ArrayList<Coupon> couponDataSet) {
        mContext=context;
        mCouponDataSet=couponDataSet;

        // Set the default selection to none
        mLastSelectedCouponPosition = RecyclerView.NO_POSITION;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_list_item, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must lie in [0, size). Any fraction of the price is dropped by the int cast.
        // Binding index size-3 asks the activity for more coupons: with 10 items that is index 7,
        // and lists shorter than 3 never ask.
        Coupon coupon=mCouponDataSet.get(position);

        // Set texts
        holder.mCouponPriceTextView.setText(String.valueOf((int)coupon.getPrice()));
        holder.mCouponNameTextView.setText(coupon.getName());
        holder.mCouponLimitPriceTextView.setText(String.format(mContext.getString(R.string.coupon_limitation), String.valueOf(coupon.getLimitPrice())));
        // Formatted in the device's default time zone as a zero-padded year-month-day.
        holder.mExpirationDateTextView.setText(String.format(mContext.getString(R.string.coupon_expiration_date), DateFormat.format("yyyy-MM-dd",coupon.getExpireDate())));

        // Set views
        if (coupon.isUsed() || coupon.isExpired()) {
            // Set layout background
            holder.mCouponLeftLayout.setBackgroundResource(R.mipmap.coupon_unavailable_left_bg);
            // Set texts' color
            int coupon_used_color= mContext.getResources().getColor(R.color.coupon_used);
            holder.mCouponNameTextView.setTextColor(coupon_used_color);
            holder.mCouponLimitPriceTextView.setTextColor(coupon_used_color);
            holder.mExpirationDateTextView.setTextColor(coupon_used_color);
            // Show the "used" or "expired" texview
            holder.mCouponUsedTextView.setVisibility(View.VISIBLE);
            // Set background of used text view
            if (coupon.isUsed()) {
                // Used takes precedence over expired when both flags are set.
                holder.mCouponUsedTextView.setBackgroundResource(R.mipmap.coupon_used);
            } else if (coupon.isExpired()) {
                holder.mCouponUsedTextView.setBackgroundResource(R.mipmap.coupon_expired);
            }
        } else {
            // Set layout background
            holder.mCouponLeftLayout.setBackgroundDrawable(holder.mDefaultLeftBackground);
            // Set text color
            holder.mCouponNameTextView.setTextColor(holder.mDefaultNameColors);
            holder.mCouponLimitPriceTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            holder.mExpirationDateTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            // Hide "used" text view
            holder.mCouponUsedTextView.setVisibility(View.GONE);
        }

        // Set the choosed view
        if (position == mLastSelectedCouponPosition) {
            holder.select();
        } else {
            holder.unSelected();
        }

        // Load more coupon when approaching the end of the list
        if (position == mCouponDataSet.size()-3) {
            ((CouponActivity)mContext).loadMoreCoupons();
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION until a position has been set.
     */
    public int getLastSelectedCouponPosition() {
        return mLastSelectedCouponPosition;
    }

    /**
     * Stores the position and redraws that row so onBindViewHolder can apply the highlight.
     */
    public void setLastSelectedCouponPosition(int lastSelectedCouponPosition) {
        mLastSelectedCouponPosition = lastSelectedCouponPosition;
        notifyItemChanged(lastSelectedCouponPosition);
    }

    @Override
    public int getItemCount() {
        return mCouponDataSet.size();
    }
}
