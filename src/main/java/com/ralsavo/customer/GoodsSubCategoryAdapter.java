/*
 * Fills a RecyclerView with the sub-categories of a goods category and highlights at most one
 * chosen row. As in the category adapter, the constructor writes a static context that the static
 * ViewHolder uses for colours. onBindViewHolder compares each position with the stored selection
 * to choose select or unselect.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivio.common.models.GoodsCategory;

import java.util.ArrayList;

/**
 * 商超：子类目
 */

class GoodsSubCategoryAdapter extends RecyclerView.Adapter<GoodsSubCategoryAdapter.ViewHolder> {
    private static Context mContext;
    private ArrayList<GoodsCategory.SubCategory> mGoodsSubCategoryDataSet;
    /**
     * -1 means no sub-category is chosen. getSelected returns it until a valid setSelected call,
     * and setSelected cannot set it back.
     */
    private int posSelected = -1;

    public GoodsSubCategoryAdapter(Context context, ArrayList<GoodsCategory.SubCategory> goodsSubCategoryDataSet) {
        this.mContext = context;
        this.mGoodsSubCategoryDataSet = goodsSubCategoryDataSet;
    }

    public int getSelected() {
        return posSelected;
    }

    /**
     * Positions outside 0 to size()-1 are ignored. As in the category adapter, nothing is redrawn
     * until the caller rebinds.
     */
    public void setSelected(int pos) {
        if (pos >= 0 && pos < mGoodsSubCategoryDataSet.size()) {
            posSelected = pos;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supermarket_sub_category_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsCategory.SubCategory subCategory = mGoodsSubCategoryDataSet.get(position);
        holder.mGoodsSubCategoryTextView.setText(subCategory.getName());
        // Marks this holder as not to be reused for other positions while the flag stays false.
        holder.setIsRecyclable(false);
        if (position == posSelected) {
            //如果是当前选中的，设置为白色
            holder.select();
        } else {
            holder.unselect();
        }
    }

    @Override
    public int getItemCount() {
        return mGoodsSubCategoryDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mGoodsSubCategoryTextView;
        public LinearLayout mGoodsSubCategoryLayout;

        /**
         * Looks the two child views up directly by id, so the layout must contain both ids or the
         * fields stay null.
         */
        public ViewHolder(View v) {
            super(v);
            mGoodsSubCategoryLayout = (LinearLayout) v.findViewById(R.id.supermarket_sub_category_item_layout);
            mGoodsSubCategoryTextView = (TextView) v.findViewById(R.id.supermarket_sub_category_textview);
        }

        public void select() {
            // The background takes the colour resource id directly, while unselect resolves
            // gray_f5 to a colour value first.
            mGoodsSubCategoryLayout.setBackgroundResource(R.color.whole_white);
            mGoodsSubCategoryTextView.setTextColor(mContext.getResources().getColor(R.color.whole_primary_green));
        }

        public void unselect() {
            mGoodsSubCategoryLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f5));
            mGoodsSubCategoryTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_hint));
        }

    }
}
