/*
 * Shows one list in one of three row styles, chosen by the TYPE given at construction.
 * getItemViewType gives every position that same type, except for an empty current-goods list,
 * which reports a single EMPTY row. onCreateViewHolder inflates the holder that matches the view
 * type. onBindViewHolder hands the list item to that holder and fires the load-more callback when
 * the third-to-last row is bound. setData swaps in a new list and redraws.
 */
package com.ralsavo.customer.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DdboxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DdboxListAdapter";

    /**
     * Called from onBindViewHolder when the row three from the end is bound, so the owner can
     * fetch the next page.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    private Context mContext = null;
    /**
     * Kept by reference, so an owner that changes this same list and then calls
     * notifyDataSetChanged sees the new rows.
     */
    private ArrayList<?> mListData;
    private TYPE mType;
    private OnLoadMoreListener mOnLoadMoreListener = null;

    DdboxListAdapter(Context context, ArrayList<?> list, TYPE type, OnLoadMoreListener onLoadMoreListener) {
        mContext = context;
        mListData = list;
        mType = type;
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setData(ArrayList<?> list) {
        mListData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder;
        // viewtype comes from getItemViewType; any value that is not one of the three list types,
        // in practice EMPTY (9), gets the empty placeholder holder.
        if (viewtype == TYPE.CURRENT_GOODS.getValue()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CurrentGoodsViewHolder.getLayout(), parent, false);
            holder = new CurrentGoodsViewHolder(mContext, view);
        } else if (viewtype == TYPE.FILLING_ORDER.getValue()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(FillingOrderViewHolder.getLayout(), parent, false);
            holder = new FillingOrderViewHolder(mContext, view);
        } else if (viewtype == TYPE.ORDER.getValue()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(ChecklistViewHolder.getLayout(), parent, false);
            holder = new ChecklistViewHolder(mContext, view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CurrentGoodsEmptyViewHolder.getLayout(), parent, false);
            holder = new CurrentGoodsEmptyViewHolder(mContext, view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a current-goods list with no items is reported as EMPTY, which gives getItemCount's
        // single placeholder row the empty layout.
        return mType == TYPE.CURRENT_GOODS && mListData.size() == 0 ? TYPE.EMPTY.getValue() : mType.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Skips the placeholder row: an empty current-goods list reports 1 item but has size 0, so
        // position 0 binds nothing.
        if(i>=0 && i< mListData.size()) {
            // request more data when the third-to-last item is bound
            if (holder instanceof CurrentGoodsViewHolder) {
                ((CurrentGoodsViewHolder) holder).bindViewHolder(mListData.get(i));
                // Example: with 20 items, binding position 17 asks for more, and it asks again if
                // that row is bound again. A list with fewer than 3 items never triggers it, since
                // size - 3 is negative.
                if (i == mListData.size() - 3 && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            } else if (holder instanceof FillingOrderViewHolder) {
                ((FillingOrderViewHolder) holder).bindViewHolder(mListData.get(i));
                if (i == mListData.size() - 3 && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            } else if (holder instanceof ChecklistViewHolder) {
                ((ChecklistViewHolder) holder).bindViewHolder(mListData.get(i));
                if (i == mListData.size() - 3 && mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Current goods always reports at least one row so the empty placeholder can show; the
        // other types report exactly the list size, so an empty list shows no rows.
        return mType == TYPE.CURRENT_GOODS ? (mListData.size() > 0 ? mListData.size() : 1) : mListData.size();
    }

    enum TYPE {
        /**
         * The ints are the view-type values used by getItemViewType; ERROR (-1) is only produced
         * by fromInteger.
         */
        CURRENT_GOODS(0), FILLING_ORDER(1), ORDER(2), ERROR(-1), EMPTY(9);

        private int type;

        private TYPE(int i) {
            type = i;
        }

        /**
         * Unknown numbers map to ERROR rather than throwing.
         */
        public static TYPE fromInteger(int x) {
            TYPE type;
            switch(x) {
                case 0:
                    type = CURRENT_GOODS;
                    break;
                case 1:
                    type = FILLING_ORDER;
                    break;
                case 2:
                    type = ORDER;
                    break;
                case 9:
                    type = EMPTY;
                    break;
                default:
                    type = ERROR;
            }
            return type;
        }

        public int getValue() {
            return type;
        }
    }
}
