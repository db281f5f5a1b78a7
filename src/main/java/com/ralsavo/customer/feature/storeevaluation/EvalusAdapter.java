/*
 * Feeds EvaluItem rows to a RecyclerView, each drawn by an EvaluViewHolder, and asks an
 * OnLoadMoreListener for more data as binding nears the end of the list. Data comes from the
 * three-argument constructor or from setData, which swaps the list and redraws every row. With no
 * list, the adapter reports zero rows.
 */
package com.ralsavo.customer.feature.storeevaluation;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivio.common.models.EvaluItem;

import java.util.ArrayList;

public class EvalusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG="EvalusAdapter";
    private Context mContext;
    private OnLoadMoreListener mOnLoadMoreListener;
    private ArrayList<EvaluItem> evaluItems;

    public EvalusAdapter(Activity activity, ArrayList<EvaluItem> evaluItems, OnLoadMoreListener onLoadMoreListener){
        mContext=activity;
        this.evaluItems=evaluItems;
        this.mOnLoadMoreListener=onLoadMoreListener;
    }

    /**
     * This constructor leaves both the list and the load-more listener null. Nothing is shown
     * until setData is called, and load-more never fires.
     */
    public EvalusAdapter(Activity activity){
        mContext=activity;
    }

    public void setData(ArrayList<EvaluItem> evaluItems){
        this.evaluItems=evaluItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(EvaluViewHolder.getLayout(), parent, false);
        return new EvaluViewHolder(mContext,v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EvaluViewHolder){
            ((EvaluViewHolder) holder).bindViewHolder(evaluItems.get(position));
            // Request the next page shortly before the end of the list
            if (position == evaluItems.size() - 3) {
                if(mOnLoadMoreListener != null){
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return evaluItems==null?0:evaluItems.size();
    }

    interface OnLoadMoreListener{
        public void onLoadMore();
    }
}
