/*
 * Shows a list of Express records in a RecyclerView, one row per record with its collection and
 * delivery times. onCreateViewHolder builds either a row holder or a footer holder from the view
 * type that getItemViewType reports for a position. onBindViewHolder fills only row holders,
 * indexing the data set by position.
 */
package com.ralsavo.customer.feature.express;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsavo.customer.R;
import com.dorrivio.common.models.Express;
import com.dorrivio.common.utils.HttpUtil;

import java.util.ArrayList;

/**
 * getItemViewType and onCreateViewHolder must agree on TYPE_ITEM and TYPE_FOOTER; any other type
 * value makes creation throw.
 */
class ExpressHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_FOOTER = 0;
    private final static int TYPE_ITEM = 1;

    private Context mContext;
    private ArrayList<Express> mExpressDataSet;

    /**
     * The caller's list is stored by reference, not copied, so later changes to it change what the
     * adapter reports.
     */
    public ExpressHistoryAdapter(ArrayList<Express> expressDataSet) {
        mExpressDataSet = expressDataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ITEM) {
            // attachToRoot is false because RecyclerView attaches the returned view itself; the
            // parent is passed so the layout params resolve.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.express_history_item, parent, false);
            vh = new ViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cart_listview_footer, parent, false);
            vh = new Footer(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // The position indexes the data set directly, so it must be below its size.
            Express express = mExpressDataSet.get(position);
            vh.mExpress = express;
            vh.mCollectionTimeTextView.setText(HttpUtil.getTimeFromSec(express.getCollectionTime()));
            // A delivery time of zero is shown as the placeholder "- - -" instead of a formatted
            // time.
            if (express.getDeliveryTime() == 0) {
                vh.mDeliveryTimeTextView.setText("- - -");
            } else {
                vh.mDeliveryTimeTextView.setText(HttpUtil.getTimeFromSec(express.getDeliveryTime()));
            }
        } else if (holder instanceof Footer) {
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the data set size, with no extra slot added for a footer.
        return mExpressDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three records, positions 0 to 2 are TYPE_ITEM, and only position 3, equal to the
        // size, maps to TYPE_FOOTER.
        if (position == mExpressDataSet.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    /**
     * The bound fields are package-private rather than private so the generated binder in this
     * package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.express_item_collection_time_textview)
        TextView mCollectionTimeTextView;
        @Bind(R.id.express_item_delivery_time)
        TextView mDeliveryTimeTextView;
        private Express mExpress;

        public ViewHolder(View v) {
            super(v);
            // Fills the @Bind fields from the inflated row through the generated ViewBinder.
            ButterKnife.bind(this, v);
        }
    }
}
