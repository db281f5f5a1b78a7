/*
 * Binds a list of communities to a RecyclerView hosted by LocationActivity or
 * LocationSearchActivity. The host's type decides what each row shows and which host is asked for
 * more data. Rows near the end of the list trigger loading of further pages, and a tap asks for
 * confirmation before the chosen community becomes current. On confirmation the cart may be
 * cleared, an analytics event is sent, the community's store is fetched and set, and the main
 * screen replaces the whole task.
 */
package com.ralsavo.customer.communityselect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.ralsavo.common.network.response.ServiceResponseForStore;
import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.DDLog;
import com.ralsavo.customer.MainActivity;
import com.ralsavo.customer.R;
import com.ralsavo.customer.common.UmengEventManager;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.im.IMManager;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.CartManager;
import com.ralsavo.customer.models.Community;
import com.ralsavo.customer.models.LocationManager;
import com.ralsavo.customer.models.Store;
import com.ralsavo.customer.models.StoreManager;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.DialogConfirm;

import java.util.ArrayList;

class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor. Size and items are read at each bind, so changes the
     * host makes to this list show up once the adapter is notified.
     */
    private ArrayList<Community> mCommunityDataSet;
    /**
     * Expected to be the hosting activity. It is tested with instanceof for LocationActivity and
     * LocationSearchActivity, and cast to BaseActivity when the store switch completes.
     */
    private Context mContext;

    /**
     * Caches a row's views so binding does not search the layout again; mCommunity records the
     * community last bound to the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCommunityNameTextView;
        public TextView textViewDistance;
        public TextView textViewDistrict;
        public LinearLayout layoutDistance;
        public Community mCommunity;
        public RelativeLayout mCommunityLayout;

        public ViewHolder(View v) {
            super(v);
            mCommunityNameTextView = (TextView) v.findViewById(R.id.location_community_name);
            textViewDistance = (TextView) v.findViewById(R.id.textViewDistance);
            textViewDistrict = (TextView) v.findViewById(R.id.textViewDistrict);
            layoutDistance = (LinearLayout) v.findViewById(R.id.layoutDistance);
        }
    }

    public CommunityAdapter(Context context, ArrayList<Community> communityDataSet) {
        mCommunityDataSet = communityDataSet;
        mContext = context;

    }

    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.location_community_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < getItemCount()) {
            final Community community = mCommunityDataSet.get(position);

            holder.mCommunity = community;
            holder.mCommunityNameTextView.setText(community.getName());

            // In the location list the distance row stays visible with the formatted distance. The
            // search list hides it and shows the location description instead. Each adapter has
            // one host, so recycled rows never need these visibilities reset.
            if (mContext instanceof LocationActivity) {
                holder.textViewDistance.setText(HttpUtil.getDoubleDigitsNumber(community.getDistance()));
            } else if (mContext instanceof LocationSearchActivity) {
                holder.layoutDistance.setVisibility(View.GONE);
                holder.textViewDistrict.setVisibility(View.VISIBLE);
                holder.textViewDistrict.setText(community.getLocation_desc());
            }

            // Loads the next page when the row five from the end is bound; with 20 items, that is
            // position 15. The test is an exact match, so a list of fewer than five items never
            // asks for more, and the request repeats whenever that row is bound again.
            if(position == (mCommunityDataSet.size() - 1 - 4)) {
                if (mContext instanceof LocationActivity) {
                    ((LocationActivity) mContext).loadMoreCommunities();
                } else if (mContext instanceof LocationSearchActivity) {
                    ((LocationSearchActivity) mContext).loadMoreCommunities();
                }
            }

            holder.itemView.setOnClickListener(new SafeOnClickListener(mContext) {
                @Override
                public void onSafeClick(View v) {
                    try {
                        // The confirmation text joins the location description and the name with a
                        // space, and cancel does nothing.
                        DialogConfirm dialogConfirm = new DialogConfirm(mContext,
                                new DialogConfirm.DialogCallback() {
                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void confirm() {
                                        LocationManager locationManager = LocationManager.getInstance();
                                        // The cart is cleared only when a different community is
                                        // chosen. The comparison runs before setCurrentCommunity,
                                        // so it still sees the old one.
                                        if (community.getId() != locationManager.getCurrentCommunity().getId()) {
                                            CartManager.getInstance().clear();
                                            locationManager.setCurrentCommunity(community);
                                        }

                                        // The analytics event is chosen by the host type: one for
                                        // the location list, one for the search list.
                                        if (mContext instanceof LocationActivity) {
                                            UmengEventManager.selectCommunityByLocation(
                                                    mContext,
                                                    locationManager.getCompleteCommunityName());
                                        } else if (mContext instanceof LocationSearchActivity) {
                                            UmengEventManager.selectCommunityBySearch(
                                                    mContext,
                                                    locationManager.getCompleteCommunityName());
                                        }

                                        final Dialog dialog = Utils.showLoadingDialog(mContext, "正在切换小店...");
                                        LocationManager.getInstance().getStoreByCommunity(community.getId(), new Response.Listener<ServiceResponseForStore>() {
                                            @Override
                                            public void onResponse(ServiceResponseForStore serviceResponseForStore) {
                                                // A null store response still closes the loading
                                                // dialog but keeps the user on the current screen.
                                                if (serviceResponseForStore != null) {
                                                    Store store = new Store(serviceResponseForStore);
                                                    StoreManager.getInstance().setCurrentStore(store);

                                                    Intent intent = new Intent(mContext, MainActivity.class);
                                                    // NEW_TASK with CLEAR_TASK removes the task's
                                                    // existing activities so the main screen starts
                                                    // alone; the host is then finished directly as well.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    mContext.startActivity(intent);
                                                    ((BaseActivity) (mContext)).finish();

                                                    // The greeting is requested only for a logged-in
                                                    // account.
                                                    if (AccountManager.getInstance().hasLoggedIn()) {
                                                        IMManager.getInstance().getLoginGreetingMsg();
                                                    }
                                                }


                                                Utils.cancelLoadingDialog(dialog);
                                            }
                                        });
                                    }
                                },
                                "是否选择",
                                community.getLocation_desc() + " " + community.getName(),
                                "进入小区",
                                "取消");
                        dialogConfirm.show();
                    }
                    catch (WindowManager.BadTokenException e)
                    {
                        // Showing a dialog in a window whose token is no longer valid throws
                        // BadTokenException. The exception is logged, and the tap has no further
                        // effect.
                        DDLog.d("CommunityAdapter", "BadTokenException: " + e.toString());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mCommunityDataSet.size();
    }

}
