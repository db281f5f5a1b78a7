/*
 * Fills a RecyclerView with one row per goods category, highlights one selected row and shows each
 * category's cart count in a badge. The adapter keeps the list and the selected index.
 * onBindViewHolder reads both, asks ManagerCart for the category's count, and tells the ViewHolder
 * to paint itself selected or unselected. The context sits in a static field written by the
 * constructor because the static ViewHolder reads it for colours, so an adapter must be
 * constructed before any holder is created.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.models.manager.ManagerCart;
import com.ralsavo.customer.views.BadgeView;
import com.dorrivio.common.models.GoodsCategory;

import java.util.ArrayList;

/**
 * 商超：目录类
 */
class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.ViewHolder> {
    /**
     * Static so the nested static ViewHolder can reach it; each new adapter overwrites the value
     * for every existing instance and holder.
     */
    private static Context mContext;
    private ArrayList<GoodsCategory> mGoodsCategoryDataSet;
    /**
     * Index of the highlighted row, which starts at the first category.
     */
    private int posSelected = 0;

    public GoodsCategoryAdapter(Context context, ArrayList<GoodsCategory> goodsCategoryDataSet) {
        this.mContext = context;
        this.mGoodsCategoryDataSet = goodsCategoryDataSet;
    }

    /**
     * Out-of-range positions such as -1 or size() are ignored and keep the old selection. The
     * change is not pushed to the list, so the caller must trigger a rebind to see it.
     */
    public void setSelected(int pos) {
        if (pos >= 0 && pos < mGoodsCategoryDataSet.size()) {
            posSelected = pos;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supermarket_category_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsCategory category = mGoodsCategoryDataSet.get(position);
        holder.mGoodsCategoryNameTextView.setText(category.getName());
        // Both branches set every colour because a recycled holder may still carry the previous
        // row's highlight.
        if (position == posSelected) {
            holder.select();
        } else {
            holder.unselect();
        }

        int count = ManagerCart.getInstance().getCategoryGoodsCount(category);
        // A zero count hides the badge with INVISIBLE, which keeps its space in the layout; a
        // count of 3 shows the text "3".
        if (count == 0) {
            holder.badgeView.setVisibility(View.INVISIBLE);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText(count + "");
        }

    }

    @Override
    public int getItemCount() {
        return mGoodsCategoryDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.supermarket_category_name)
        public TextView mGoodsCategoryNameTextView;
        @Bind(R.id.supermarket_category_img)
        public ImageView mSpecialCategoryImgImageView;
        @Bind(R.id.supermarket_category_name_layout)
        public FrameLayout mGoodsCategoryNameLayout;
        @Bind(R.id.supermarket_category_selected_indicator)
        public TextView mGoodsCategorySelectedIndicator;
        @Bind(R.id.supermarket_categroy_item_layout)
        public LinearLayout mGoodsCategoryItemLayout;
        @Bind(R.id.badgeView)
        public BadgeView badgeView;

        public ViewHolder(View v) {
            super(v);
            // Fills the @Bind fields from the row view, which must happen before badgeView is used
            // on the next line.
            ButterKnife.bind(this, v);
            badgeView.setBadgeBackgroundColor(mContext.getResources().getColor(R.color.whole_primary_green));
        }

        public void select() {
            mGoodsCategorySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_primary_green));
            mGoodsCategoryNameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.whole_white));
            mGoodsCategoryNameTextView.setTextColor(mContext.getResources().getColor(R.color.whole_primary_green));
            mGoodsCategoryItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.whole_white));
        }

        public void unselect() {
            mGoodsCategorySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
            mGoodsCategoryNameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
            mGoodsCategoryNameTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
            mGoodsCategoryItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
        }

    }
}
