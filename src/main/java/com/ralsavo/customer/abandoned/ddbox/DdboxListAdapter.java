/*
 * Feeds a RecyclerView with one kind of row fixed at construction: current goods, filling orders
 * or checklist orders, plus a single placeholder row when a current-goods list is empty.
 * getItemViewType and getItemCount decide which rows exist. onCreateViewHolder inflates the
 * matching holder from its static getLayout, and onBindViewHolder passes each list element to that
 * holder's bindViewHolder. The list is held by reference, so a caller that changes it in place
 * must call notifyDataSetChanged, or pass a new list through setData. Binding a row near the end
 * asks the OnLoadMoreListener for the next page.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DdboxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DdboxListAdapter";

    private Context mContext = null;
    /**
     * The element type is left open because each holder checks the object's class itself;
     * FillingOrderViewHolder, for one, ignores elements that are not FillingOrder.
     */
    private ArrayList<?> mListData;
    private OnLoadMoreListener mOnLoadMoreListener = null;
    /**
     * Every row takes this type's view type, except the empty placeholder.
     */
    private TYPE mType;


    DdboxListAdapter(Context context, ArrayList<?> listData, TYPE type, OnLoadMoreListener onLoadMoreListener) {
        this.mContext = context;
        this.mListData = listData;
        this.mType = type;
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Swaps in the new list reference rather than copying into the old list, then redraws every
     * row.
     */
    public void setData(ArrayList<?> listData) {
        this.mListData = listData;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE.CURRENT_GOODS.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(CurrentGoodsViewHolder.getLayout(), parent, false);
            holder = new CurrentGoodsViewHolder(mContext, v);
        } else if (viewType == TYPE.FILLING_ORDER.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(FillingOrderViewHolder.getLayout(), parent, false);
            holder = new FillingOrderViewHolder(mContext, v);
        } else if (viewType == TYPE.ORDER.getValue()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(ChecklistViewHolder.getLayout(), parent, false);
            holder = new ChecklistViewHolder(mContext, v);
        } else {
            // Any view type other than 0, 1 or 2 ends up here, including EMPTY (9) and ERROR (-1).
            View v = LayoutInflater.from(parent.getContext()).inflate(CurrentGoodsEmptyViewHolder.getLayout(), parent, false);
            holder = new CurrentGoodsEmptyViewHolder(mContext, v);
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Only a current-goods list shows the placeholder; empty filling-order and checklist lists
        // show no rows at all.
        if (mType == TYPE.CURRENT_GOODS && mListData.size() == 0) {
            return TYPE.EMPTY.getValue();
        }
        return mType.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty current-goods list, getItemCount is 1 but position 0 lies outside the
        // list, so this return means the placeholder holder is never bound.
        if (position < 0 || position >= mListData.size()) {
            return;
        }

        if (holder instanceof CurrentGoodsViewHolder) {
            ((CurrentGoodsViewHolder) holder).bindViewHolder(mListData.get(position));

            //LoadMore
            if (position == mListData.size() - 3) {
                // Fires on each bind of the third-from-last row. With 20 items, binding position
                // 17 requests more, and rebinding 17 while scrolling back fires again. A list of
                // fewer than 3 items never triggers it.
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        } else if (holder instanceof FillingOrderViewHolder) {
            ((FillingOrderViewHolder) holder).bindViewHolder(mListData.get(position));

            //LoadMore
            if (position == mListData.size() - 3) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        } else if (holder instanceof ChecklistViewHolder) {
            ((ChecklistViewHolder) holder).bindViewHolder(mListData.get(position));

            if (position == mListData.size() - 3) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        if (mType == TYPE.CURRENT_GOODS) {
            // An empty current-goods list still reports one row so that the placeholder chosen in
            // getItemViewType is shown.
            return mListData.size() > 0 ? mListData.size() : 1;
        } else {
            return mListData.size();
        }
    }

    /**
     * Maps each row kind to the int that RecyclerView uses as a view type.
     */
    enum TYPE {
        CURRENT_GOODS(0),
        FILLING_ORDER(1),
        ORDER(2),

        ERROR(-1),
        EMPTY(9);

        private int type;

        TYPE(int type) {
            this.type = type;
        }

        public int getValue() {
            return this.type;
        }

        /**
         * Reverse of getValue; any unlisted number, including -1, yields ERROR.
         */
        public static TYPE fromInteger(int x) {
            TYPE result = ERROR;
            switch (x) {
                case 0:
                    result = CURRENT_GOODS;
                    break;
                case 1:
                    result = FILLING_ORDER;
                    break;
                case 2:
                    result = ORDER;
                    break;
                case 9:
                    result = EMPTY;
                    break;
            }
            return result;
        }
    }

    /**
     * Implemented by the owning screen and called from onBindViewHolder while rows near the end
     * are being bound.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }
}
