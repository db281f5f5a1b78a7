/*
 * Adapter that shows one image per URL string from a list given at construction, inflating the
 * order_pics_item layout for each row; the list is kept by reference, not copied.
 */
package com.ralsavo.customer.feature.order;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.views.ViewUtils;

import java.util.ArrayList;

class OrderPicsAdapter extends RecyclerView.Adapter<OrderPicsAdapter.ViewHolder> {
    private ArrayList<String> mOrderPicsDataSet;

    public OrderPicsAdapter(ArrayList<String> dataSet) {
        mOrderPicsDataSet = dataSet;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPicImageView;

        public ViewHolder(View view) {
            super(view);
            mPicImageView = (ImageView) view.findViewById(R.id.order_item_pic);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_pics_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = mOrderPicsDataSet.get(position);
        // A null entry is replaced with an empty string before loading, and goods_default_small is
        // passed as the default image.
        if (url == null) url = "";
        // The application context is used for loading rather than the row's own context.
        ViewUtils.loadUrlImageToImageView(ZJApplication.getContext(),
                holder.mPicImageView, url, R.mipmap.goods_default_small);
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size, read on each call.
        return mOrderPicsDataSet.size();
    }
}
