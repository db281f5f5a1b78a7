/*
 * Turns the caller's list of Express records into rows that show collection and delivery times.
 * getItemViewType picks a view type for each position. onCreateViewHolder inflates either the item
 * layout or a footer layout for that type, and onBindViewHolder fills in only the item rows. The
 * caller owns the list, changes it and then calls notifyDataSetChanged.
 */
package com.ralsavo.customer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.models.Express;

import java.util.ArrayList;

class ExpressHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder matches them. Any other type
     * makes onCreateViewHolder throw.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;

    private Context mContext;
    /**
     * The same list object the activity holds; the constructor stores the reference without
     * copying it.
     */
    private ArrayList<Express> mExpressDataSet;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.express_item_collection_time_textview)
        TextView mCollectionTimeTextView;

        @Bind(R.id.express_item_delivery_time)
        TextView mDeliveryTimeTextView;

        /**
         * The record most recently bound to this holder, set in onBindViewHolder.
         */
        private Express mExpress;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    public ExpressHistoryAdapter(ArrayList<Express> expressDataSet) {
        mExpressDataSet = expressDataSet;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.express_history_item, parent, false);
            holder = new ViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_listview_footer, parent, false);
            holder = new Footer(view);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The position is used directly as a list index, so it has to be below the list size.
            Express express = mExpressDataSet.get(position);
            holder.mExpress = express;
            holder.mCollectionTimeTextView.setText(HttpUtil.getTimeFromSec(express.getCollectionTime()));
            // A delivery time of 0 is shown as a dashed placeholder and is not passed to the
            // formatter.
            if (express.getDeliveryTime() == 0) {
                holder.mDeliveryTimeTextView.setText("- - -");
            } else {
                holder.mDeliveryTimeTextView.setText(HttpUtil.getTimeFromSec(express.getDeliveryTime()));
            }
        } else if (viewHolder instanceof Footer) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the records, so positions run from 0 to size minus 1.
        return mExpressDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the record count maps to the footer type. Every other position maps
        // to the item type.
        return (position == mExpressDataSet.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }


}
