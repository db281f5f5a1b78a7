/*
 * Feeds the shared review list to the RecyclerView, creating EvaluViewHolder rows and binding each
 * item by position. While binding, it also signals the activity to fetch the next page when a row
 * near the end appears.
 */
package com.ralsavo.customer.storeevaluation;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EvalusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "EvalusAdapter";
    private ArrayList<EvaluItem> evaluItems;
    private Context mContext;

    public EvalusAdapter(Activity activity, ArrayList<EvaluItem> evaluItems,
                  OnLoadMoreListener onLoadMoreListener) {

        mContext = activity;
        this.evaluItems = evaluItems;
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Leaves the list and the listener null, so getItemCount returns 0 until setData supplies a
     * list.
     */
    public EvalusAdapter(Activity activity) {
        mContext = activity;
    }

    public void setData(ArrayList<EvaluItem> evaluItems) {
        this.evaluItems = evaluItems;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(EvaluViewHolder.getLayout(), parent, false);
        return new EvaluViewHolder(mContext, v);
    }

    //根据这个位置，判断是否触发加载的监听事件
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderVoid, int position) {
        if (holderVoid instanceof EvaluViewHolder) {
            EvaluViewHolder holder = (EvaluViewHolder) holderVoid;
            holder.bindViewHolder(evaluItems.get(position));

            // Fires when the third row from the end is bound: with 20 rows, at position 17. With
            // fewer than 3 rows it cannot match, since a position is never negative.
            if (position == getItemCount() - 3) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return evaluItems == null ? 0 : evaluItems.size();
    }

    private OnLoadMoreListener mOnLoadMoreListener;

    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
