package com.ralsavo.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForStore;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.Store;
import com.ralsavo.customer.models.StoreManager;

import java.util.ArrayList;

/**
 * Adapter for the community list. Tapping a row makes it the current community and opens the
 * screen that matches its store.
 */
class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    private ArrayList<Community> mCommunityDataSet;
    /**
     * Context given to this adapter's constructor. Click handling casts it to
     * Activity and finishes it.
     */
    private Context mContext;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCommunityNameTextView;
        public RelativeLayout mCommunityLayout;
        public Community mCommunity;
        private final float mDefaultNameTextSize;

        public ViewHolder(View v) {
            super(v);
            mCommunityNameTextView = (TextView) v.findViewById(R.id.location_community_name);
            mDefaultNameTextSize = mCommunityNameTextView.getTextSize();

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //To set current community according to user's selection.
                    LocationManager lm = LocationManager.getInstance();
                    // The cart is cleared only when the user picks a community other than the
                    // current one.
                    if(mCommunity.getId() != lm.getCurrentCommunity().getId()) {
                        CartManager.getInstance().clear();
                        lm.setCurrentCommunity(mCommunity);
                    }

                    //Check this community contains store or not with its ID.
                    lm.getStoreByCommunity(mCommunity.getId(), new Response.Listener<ServiceResponseForStore>() {
                        @Override
                        public void onResponse(ServiceResponseForStore serviceResponseForStore) {
                            //Check that if response data has been wrapped into object.
                            if(serviceResponseForStore != null) {
                                //Check the store whether is open, and jump to the corresponding Activity.
                                Store store = new Store(serviceResponseForStore);
                                // The store is stored before navigating, so the next screen can
                                // read it.
                                StoreManager.getInstance().setCurrentStore(store);

                                Intent intent;
                                if(store.isOpen()) {
                                    intent = new Intent(mContext, MainActivity.class);
                                } else {
                                    intent = new Intent(mContext, StoreClosedActivity.class);
                                }

                                // If the target activity is already in the task, the activities
                                // above it are closed instead of stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The context is cast to Activity and finished, so this adapter
                                // must be created with an Activity.
                                mContext.startActivity(intent);
                                ((Activity)mContext).finish();
                            }

                        }
                    });
                }
            });
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CommunityAdapter(Context context, ArrayList<Community> communityDataSet) {
        mCommunityDataSet = communityDataSet;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_community_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(position < getItemCount()) {
            Community community = mCommunityDataSet.get(position);
            // Stored on the holder so the click listener acts on the community currently bound to
            // this row.
            holder.mCommunity = community;
            holder.mCommunityNameTextView.setText(community.getName());
            holder.mCommunityNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mDefaultNameTextSize);

            // Paging trigger: binding the fifth item from the end requests more. With 20 items,
            // that is position 15. Load-more runs only for LocationActivity and
            // LocationSearchActivity contexts.
            if(position == (mCommunityDataSet.size()-5)) {
                if(mContext instanceof LocationActivity) {
                    ((LocationActivity)mContext).loadMoreCommunities();
                } else if(mContext instanceof LocationSearchActivity) {
                    holder.mCommunityNameTextView.setTextSize(18);
                    ((LocationSearchActivity)mContext).loadMoreCommunities();
                }
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mCommunityDataSet.size();
    }
}
