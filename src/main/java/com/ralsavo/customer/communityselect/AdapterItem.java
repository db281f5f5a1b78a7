/*
 * Draws the left-pane rows. One selected row gets the primary green indicator and text, and the
 * others use the grey background.
 */
package com.ralsavo.customer.communityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralsavo.customer.R;

import java.util.ArrayList;

public class AdapterItem extends ArrayAdapter<Item> {

    private Context mContext;
    private ArrayList<Item> listItems;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is marked before any click.
     */
    private int selectItem;

    public AdapterItem(Context context, ArrayList<Item> items) {
        // Resource id 0 is passed because getView inflates its own layout. The list given here is
        // the adapter's backing list, so listItems sees every clear and add.
        super(context, 0, items);
        mContext = context;
        listItems = items;
    }

    /**
     * Positions outside 0..size-1 are ignored, and the previous selection stays.
     */
    public void setSelecItem(int pos) {
        if (listItems != null) {
            if (pos >= 0 && pos < listItems.size()) {
                selectItem = pos;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.location_city_item,
                    null);
        }

        if (!isEmpty() && (this.getCount() >= (position + 1))) {
            final TextView mCityNameTextView = (TextView) convertView.findViewById(R.id.location_city_name);
            final TextView mCitySelectedIndicator = (TextView) convertView.findViewById(R.id.location_city_selected_indicator);

            Item item = this.getItem(position);
            mCityNameTextView.setText(item.name);

            // Both branches set every color, because a recycled view may still carry the colors of
            // the row it showed before.
            if (position == selectItem) {
                mCitySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_primary_green));
                mCityNameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.whole_white));
                mCityNameTextView.setTextColor(mContext.getResources().getColor(R.color.whole_primary_green));
            } else {
                mCitySelectedIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
                mCityNameTextView.setBackgroundColor(mContext.getResources().getColor(R.color.whole_background_grey));
                mCityNameTextView.setTextColor(mContext.getResources().getColor(R.color.text_view_text));
            }
        }

        return convertView;
    }

}
