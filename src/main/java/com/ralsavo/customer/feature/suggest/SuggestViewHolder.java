/*
 * Row view holder for the suggestion list. The constructor finds the suggestion text and date
 * views in list_item_mysuggest. bindViewHolder writes a RespForSuggest's feedback into the text
 * view and its created_at value, converted by HttpUtil.getTimeFromSec, into the date view.
 * SuggestsAdapter creates these holders and calls bindViewHolder for each position.
 */
package com.ralsavo.customer.feature.suggest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.dorrivio.common.network.response.RespForSuggest;
import com.dorrivio.common.utils.HttpUtil;

class SuggestViewHolder  extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView textViewSuggest;
    private TextView textViewDate;

    public SuggestViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        textViewSuggest = (TextView) itemView.findViewById(R.id.textViewSuggest);
        textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
    }

    public static int getLayout() {
        return R.layout.list_item_mysuggest;
    }

    /**
     * The item must not be null, because its fields are read without a check.
     */
    public void bindViewHolder(RespForSuggest item) {
        textViewSuggest.setText(item.feedback);
        textViewDate.setText(HttpUtil.getTimeFromSec(item.created_at));
    }
}
