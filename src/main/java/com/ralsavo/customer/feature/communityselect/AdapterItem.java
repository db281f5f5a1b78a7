/*
 * Adapter for the left list: each Item is drawn from location_city_item showing its name. The row
 * at selectItem gets a green indicator, a white background and green text, and every other row
 * gets grey. setSelecItem only records the position, so callers follow it with
 * notifyDataSetChanged, as both activities do.
 */
package com.ralsavo.customer.feature.communityselect;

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
     * Starts at 0, so the first row is highlighted before any selection. Only setSelecItem changes
     * it.
     */
    private int selectItem;

    public AdapterItem(Context context, ArrayList<Item> items) {
        // Resource 0 is passed because getView inflates its own layout. ArrayAdapter keeps the
        // passed list as its data, so listItems follows clear and add, and setSelecItem checks
        // bounds against the current rows.
        super(context, 0, items);
        mContext = context;
        listItems = items;
    }

    /**
     * 传进对应的position后，适配器自动判断该条数据是否在背景上凸显出来
     * @param pos The position
     */
    public void setSelecItem(int pos) {
        if (listItems != null && pos >= 0 && pos < listItems.size()) {
            selectItem = pos;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused as they are, which is why both branches below set every
            // color.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_city_item, null);
        }
        // Rows beyond the current count are returned without being filled.
        if (!isEmpty() && getCount() >= position + 1) {

            TextView mCityNameTextView = (TextView) convertView.findViewById(R.id.location_city_name);
            TextView mCitySelectedIndicator = (TextView) convertView.findViewById(R.id.location_city_selected_indicator);

            Item item = getItem(position);
            mCityNameTextView.setText(item.name);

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
