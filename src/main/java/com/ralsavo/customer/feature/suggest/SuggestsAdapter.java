/*
 * RecyclerView adapter with one row type that shows a list of RespForSuggest items in
 * SuggestViewHolder rows. The list can be passed to the constructor or supplied later through
 * setData. Until then it is null and the adapter reports zero rows. Each bind reads the item at
 * the given position straight from the current list.
 */
package com.ralsavo.customer.feature.suggest;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivio.common.network.response.RespForSuggest;

import java.util.ArrayList;
import java.util.List;

public class SuggestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = SuggestsAdapter.class.getSimpleName();
    private List<RespForSuggest> suggestItems;
    private Context mContext;

    /**
     * The list reference is stored as given, so later changes to it show up only after a notify
     * call.
     */
    public SuggestsAdapter(Activity activity, ArrayList<RespForSuggest> items) {
        mContext = activity;
        suggestItems = items;
    }

    public SuggestsAdapter(Activity activity) {
        mContext = activity;
    }

    /**
     * Replaces the list reference and asks for a full refresh, because item-level changes are not
     * computed.
     */
    public void setData(List<RespForSuggest> items) {
        suggestItems = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because the RecyclerView attaches it
        // itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(SuggestViewHolder.getLayout(), parent, false);
        return new SuggestViewHolder(mContext, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SuggestViewHolder instances are created, so this check always passes here.
        if (holder instanceof SuggestViewHolder) {
            SuggestViewHolder vholder = ((SuggestViewHolder) holder);
            vholder.bindViewHolder(suggestItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called before
        // setData.
        return suggestItems == null ? 0 : suggestItems.size();
    }

}
