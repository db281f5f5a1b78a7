/*
 * Feeds a RecyclerView one image cell per string in a list of picture URLs. onCreateViewHolder
 * inflates order_pics_item and the ViewHolder looks up its ImageView once, then onBindViewHolder
 * hands that view and the URL at the position to ViewUtils.loadUrlImageToImageView together with a
 * default goods image.
 */
package com.ralsavo.customer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.views.ViewUtils;

import java.util.ArrayList;

public class OrderPicAdapter extends RecyclerView.Adapter<OrderPicAdapter.ViewHolder> {

    private ArrayList<String> mOrderPicsDataSet;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPicImageView;

        public ViewHolder(View v) {
            super(v);
            mPicImageView = (ImageView) v.findViewById(R.id.order_item_pic);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and getItemCount calls size() on it, so
     * it must not be null.
     */
    public OrderPicAdapter(ArrayList<String> order_pics) {
        mOrderPicsDataSet = order_pics;
    }


    @Override
    public OrderPicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_pics_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String url = mOrderPicsDataSet.get(position);
        // Null entries are passed on as an empty string, so the loader always receives a non-null
        // URL and can fall back to the default image.
        if (null == url) {
            url = "";
        }
        ViewUtils.loadUrlImageToImageView(ZJApplication.getContext(), holder.mPicImageView, url,
                R.mipmap.goods_default_small);
    }

    @Override
    public int getItemCount() {
        return mOrderPicsDataSet.size();
    }
}
