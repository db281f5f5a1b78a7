/*
 * Shows a list of image URLs in a RecyclerView, with one ImageView per item inflated from
 * order_pics_item. onBindViewHolder loads each URL through the shared Volley ImageLoader. Each
 * ViewHolder keeps the ImageContainer of its last request, so a recycled holder cancels its old
 * load before starting the new one. The adapter keeps a reference to the list it is given, so the
 * item count follows that list.
 */
package com.ralsavo.customer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;

import java.util.ArrayList;

class OrderPicsAdapter extends RecyclerView.Adapter<OrderPicsAdapter.ViewHolder> {

    private ArrayList<String> mOrderPicsDataSet;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPicImageView;
        /**
         * Request for this holder's current image; null until the first bind.
         */
        private ImageLoader.ImageContainer mImageContainer;
        public ViewHolder(View v) {
            super(v);
            mPicImageView = (ImageView) v.findViewById(R.id.order_item_pic);
        }
    }

    public OrderPicsAdapter(ArrayList<String> mOrdersDataSet) {
        this.mOrderPicsDataSet = mOrdersDataSet;
    }

    @Override
    public OrderPicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_pics_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imgUrl = mOrderPicsDataSet.get(position);
        // A null URL is replaced by an empty string before it is passed to the loader.
        if (imgUrl == null)
            imgUrl = "";
        // The listener shows the default goods picture both while the image loads and if the load
        // fails.
        ImageLoader.ImageListener listener = ImageLoader
                .getImageListener(holder.mPicImageView, R.mipmap.goods_default_small,
                        R.mipmap.goods_default_small);
        // Cancelling first stops a slow response meant for the previous position from landing in
        // this reused ImageView.
        if (null != holder.mImageContainer) {
            holder.mImageContainer.cancelRequest();
        }
        holder.mImageContainer = VolleySingleton.getInstance(ZJApplication.getContext())
                .getImageLoader().get(imgUrl, listener);
    }

    @Override
    public int getItemCount() {
        return mOrderPicsDataSet.size();
    }
}
