/*
 * Adapter for the right list: each SubItem shows its name from location_district_item. A row whose
 * isInBus is false shows the out-of-business label and grey text; other rows hide the label and
 * use dark text. selectItem is stored by setSelecItem but getView never reads it.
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

public class AdapterSubItem extends ArrayAdapter<SubItem> {

    private Context mContext;
    private ArrayList<SubItem> listItems;
    private int selectItem;

    public AdapterSubItem(Context context, ArrayList<SubItem> items) {
        super(context, 0, items);
        mContext = context;
        listItems = items;
    }

    /**
     * 记录选中项的位置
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_district_item, null);
        }
        if (!isEmpty() && getCount() >= position + 1) {
            TextView textviewname = (TextView) convertView.findViewById(R.id.manual_location_district_name);
            TextView textviewoutofbus = (TextView) convertView.findViewById(R.id.textViewOutOfBus);
            SubItem item = getItem(position);
            textviewname.setText(item.name);
            // Both branches set the label's visibility and the text color, so a recycled row never
            // keeps another row's state.
            if(!item.isInBus){
                textviewoutofbus.setVisibility(View.VISIBLE);
                textviewname.setTextColor(mContext.getResources().getColor(R.color.color_grey_999999));
            }else {
                textviewoutofbus.setVisibility(View.GONE);
                textviewname.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
            }
        }
        return convertView;
    }

}
