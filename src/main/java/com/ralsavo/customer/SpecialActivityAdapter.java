/*
 * Shows special activities as clickable images in a RecyclerView owned by a SupermarketFragment.
 * Each bound row loads its picture through the shared Volley image loader. Tapping a row opens the
 * activity's page in WebViewActivity, or the login screen when no account is signed in. Binding
 * the third-to-last row asks the fragment for more items, so the list grows as the user scrolls.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.SpecialActivity;

import java.util.ArrayList;

class SpecialActivityAdapter extends RecyclerView.Adapter<SpecialActivityAdapter.ViewHolder>{

    private SupermarketFragment mFragment;
    private Context mContext;
    /**
     * The caller's list is stored, not copied, and binding and getItemCount read it directly.
     * Items the fragment appends show only once the adapter is notified.
     */
    private ArrayList<SpecialActivity> mActivityDataSet;

    public SpecialActivityAdapter(SupermarketFragment fragment,
                                  ArrayList<SpecialActivity> activityDataSet) {
        mFragment = fragment;
        // The context is the fragment's hosting activity, so the fragment must be attached when
        // the adapter is built. It is used to start activities and to reach the image loader.
        mContext = mFragment.getActivity();
        mActivityDataSet = activityDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.supermarket_special_activity_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SpecialActivity activity = mActivityDataSet.get(position);

        holder.mActivityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is checked at tap time, not bind time, so signing in takes
                // effect without rebinding.
                if (!AccountManager.getInstance().hasLoggedIn()) {
                    LoginActivity.launch(mContext);
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("webview_title", activity.getName());
                    intent.putExtra("webview_url", activity.getUrl());
                    mContext.startActivity(intent);
                }
            }
        });

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                holder.mActivityImageView,
                R.mipmap.goods_default_small, R.mipmap.goods_default_small);
        // A recycled holder may still have a request pending for its previous row. Cancelling it
        // stops that picture from landing in this row.
        if (null != holder.mImageContainer) {
            holder.mImageContainer.cancelRequest();
        }
        holder.mImageContainer = VolleySingleton.getInstance(mContext).getImageLoader().get(activity.getPic(), listener);

        // Example: with 10 items, binding position 7 triggers a load. With fewer than 3 items no
        // position matches, so nothing more is requested.
        if (position == mActivityDataSet.size() - 3) {
            mFragment.loadMoreSpecialActivities();
        }
    }

    @Override
    public int getItemCount() {
        return mActivityDataSet.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.supermarket_special_activity_imageview)   ImageView mActivityImageView;
        private ImageLoader.ImageContainer mImageContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
