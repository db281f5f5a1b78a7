/*
 * Fills one row of the coupon list from an ItemCoupon, which wraps a Coupon and a selection flag.
 * The constructor binds the row's views through ButterKnife. bindViewHolder then sets text,
 * colours, badge and visibility on every call, because rows are reused for different coupons. A
 * row's header image and left-side colour are settled by later blocks overriding earlier ones:
 * coupon type first, then store or new-user coupons, then used or expired ones.
 */
package com.ralsavo.customer.feature.coupon;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.easyadapter.ViewHolderBase;
import com.dorrivio.common.models.Coupon;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.Utils;

public class ViewHolderCoupon extends ViewHolderBase<ItemCoupon> {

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
    /**
     * Kept from the constructor and used for every string template and colour lookup during
     * binding.
     */
    private Context mContext;
    private ItemCoupon itemCoupon;

    public ViewHolderCoupon(Context context, View itemView) {
        super(context, itemView);
        // Fills the @Bind fields after the base constructor has run; bindViewHolder dereferences
        // them without null checks, so it relies on this having succeeded.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    /**
     * The item view must be inflated from this layout, since it has to contain every id bound
     * above.
     */
    public static int getLayout() {
        return R.layout.coupon_list_item;
    }

    /**
     * Tints the four texts of the left value area across both the discount and the meet-minus
     * layouts, so one call recolours whichever layout is visible.
     */
    public void setCouponItemLeftTextColor(int color) {
        mDiscountUnitTextView.setTextColor(color);
        mDiscountTextView.setTextColor(color);
        mCouponPriceRmbSymbolTextView.setTextColor(color);
        mCouponPriceTextView.setTextColor(color);
    }

    @Override
    public void bindViewHolder(ItemCoupon couponWrapper) {

        // Only DISCOUNT and MEETMINUS change which left layout is shown, and each branch hides the
        // other layout so a row reused from the other type does not show both.
        Coupon coupon = couponWrapper.mCoupon;

        if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            mDiscountCouponLeftLayout.setVisibility(View.VISIBLE);
            mMeetMinusCouponLeftLayout.setVisibility(View.GONE);
            int discount = coupon.getDiscount();
            // Tens are stripped only when the last digit is zero: a discount of 80 shows 8, and 85
            // shows 85.
            mDiscountTextView.setText(String.valueOf((discount % 10 == 0) ? discount / 10 : discount));
            // Discount coupons state their limit with the maximum price, and meet-minus coupons
            // further down use the limit price, each through its own string template.
            mCouponLimitationTextView.setText(String.format(
                    mContext.getString(R.string.coupon_discount_limitation),
                    String.valueOf(coupon.getMaxPrice())));
            imageHeaderGreen.setVisibility(View.VISIBLE);
            imageHeaderYellow.setVisibility(View.GONE);
            imageHeaderRed.setVisibility(View.GONE);
            imageHeaderGrey.setVisibility(View.GONE);
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            mMeetMinusCouponLeftLayout.setVisibility(View.VISIBLE);
            mDiscountCouponLeftLayout.setVisibility(View.GONE);
            mCouponPriceTextView.setText(HttpUtil.getPrettyNumber(coupon.getPrice()));
            mCouponLimitationTextView
                    .setText(String.format(
                            mContext.getString(R.string.coupon_meetminus_limitation),
                            String.valueOf(coupon.getLimitPrice())));
            imageHeaderGreen.setVisibility(View.GONE);
            imageHeaderYellow.setVisibility(View.GONE);
            imageHeaderRed.setVisibility(View.VISIBLE);
            imageHeaderGrey.setVisibility(View.GONE);
        }

        mCouponNameTextView.setText(coupon.getName());
        mExpirationDateTextView.setText(String.format(
                mContext.getString(R.string.coupon_expiration_date),
                DateFormat.format("yyyy-MM-dd", coupon.getExpireDate())));

        // Used and expired coupons get the coupon_used colour on name, limitation and date. A
        // coupon that is only isClosedExpired still gets a badge below but keeps the hint colour.
        if (coupon.isUsed() || coupon.isExpired()) {
            int gray = mContext.getResources().getColor(R.color.coupon_used);
            mCouponNameTextView.setTextColor(gray);
            mCouponLimitationTextView.setTextColor(gray);
            mExpirationDateTextView.setTextColor(gray);
        } else {
            mCouponNameTextView.setTextColor(mContext.getResources().getColor(
                    R.color.text_view_hint));
            mCouponLimitationTextView.setTextColor(mContext.getResources().getColor(
                    R.color.text_view_hint));
            mExpirationDateTextView.setTextColor(mContext.getResources().getColor(
                    R.color.text_view_hint));
        }

        // Badge precedence is used, then expired, then closedExpired, so a coupon that is both
        // used and expired shows the used image. With none of these the badge is INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        if (coupon.isUsed()) {
            mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_used);
            mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else if (coupon.isExpired()) {
            mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_expired);
            mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else if (coupon.isClosedExpired()) {
            mCouponUsedTextView.setBackgroundResource(R.drawable.img_coupon_closed_expired);
            mCouponUsedTextView.setVisibility(View.VISIBLE);
        } else {
            mCouponUsedTextView.setVisibility(View.INVISIBLE);
        }

        // The chosen marker depends only on the wrapper's flag, not on the coupon itself.
        if (couponWrapper.isSelected) {
            mCouponChoosenLayout.setVisibility(View.VISIBLE);
        } else {
            mCouponChoosenLayout.setVisibility(View.GONE);
        }

        // Any non-null name, including an empty one, shows this view, and its colour follows the
        // same used-or-expired rule as the other texts.
        if (coupon.getCommunityName() != null) {
            mCommunityName.setVisibility(View.VISIBLE);
            mCommunityName.setText(coupon.getCommunityName());
            if (coupon.isUsed() || coupon.isExpired()) {
                mCommunityName.setTextColor(mContext.getResources().getColor(R.color.coupon_used));
            } else {
                mCommunityName.setTextColor(mContext.getResources().getColor(
                        R.color.text_view_hint));
            }
        } else {
            mCommunityName.setVisibility(View.GONE);
        }

        // These four blocks run in order, and each later one overrides the header and left colour
        // set by earlier ones. Example: a MEETMINUS coupon first gets red, turns yellow with store
        // id 5, and ends grey if it is also used. The header visibility set in the first type
        // branch above is repeated here.
        if (coupon.getType() == Coupon.CouponType.DISCOUNT) {
            imageHeaderGreen.setVisibility(View.VISIBLE);
            imageHeaderRed.setVisibility(View.GONE);
            imageHeaderYellow.setVisibility(View.GONE);
            imageHeaderGrey.setVisibility(View.GONE);
            setCouponItemLeftTextColor(mContext.getResources().getColor(
                    R.color.coupon_item_color_green));
        } else if (coupon.getType() == Coupon.CouponType.MEETMINUS) {
            imageHeaderGreen.setVisibility(View.GONE);
            imageHeaderRed.setVisibility(View.VISIBLE);
            imageHeaderYellow.setVisibility(View.GONE);
            imageHeaderGrey.setVisibility(View.GONE);
            setCouponItemLeftTextColor(mContext.getResources().getColor(
                    R.color.coupon_item_color_red));
        }

        // A positive store id or a new-user coupon takes yellow whatever its type.
        if (coupon.getStore_id() > 0 || coupon.isFreshUser()) {
            imageHeaderGreen.setVisibility(View.GONE);
            imageHeaderRed.setVisibility(View.GONE);
            imageHeaderYellow.setVisibility(View.VISIBLE);
            imageHeaderGrey.setVisibility(View.GONE);
            setCouponItemLeftTextColor(mContext.getResources().getColor(
                    R.color.coupon_item_color_yellow));
        }

        // Grey overrides every colour above, matching the greyed texts set earlier.
        if (coupon.isUsed() || coupon.isExpired()) {
            imageHeaderGreen.setVisibility(View.GONE);
            imageHeaderRed.setVisibility(View.GONE);
            imageHeaderYellow.setVisibility(View.GONE);
            imageHeaderGrey.setVisibility(View.VISIBLE);
            setCouponItemLeftTextColor(mContext.getResources().getColor(
                    R.color.coupon_item_color_grey));
        }

        // 优惠券加上门店的名字
        if (Utils.isStringValid(coupon.getCommunityName())) {
            // mCommunityName is shown for any non-null name, but this second view appears only
            // when Utils.isStringValid accepts the name.
            textViewCommunityName.setVisibility(View.VISIBLE);
            textViewCommunityName.setText(coupon.getCommunityName());
        } else {
            textViewCommunityName.setVisibility(View.GONE);
        }
    }

}
