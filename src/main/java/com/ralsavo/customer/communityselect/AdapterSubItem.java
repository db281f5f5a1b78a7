/*
 * Draws the right-pane rows, each showing only the SubItem's name in the district row layout.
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

public class AdapterSubItem extends ArrayAdapter<SubItem> {

    private Context mContext;
    private ArrayList<SubItem> listItems;
    private int selectItem;

    public AdapterSubItem(Context context, ArrayList<SubItem> items) {
        // Resource 0 is passed because getView inflates its own row layout. The items list becomes
        // the backing list, so listItems follows clear and add.
        super(context, 0, items);
        mContext = context;
        listItems = items;
    }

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
                    R.layout.location_district_item,
                    null);
        }

        // The check keeps position below the current count; a reused view that fails it is
        // returned with its old text.
        if (!isEmpty() && (this.getCount() >= (position + 1))) {
            final TextView textviewname = (TextView) convertView.findViewById(R.id.manual_location_district_name);

            SubItem item = this.getItem(position);
            textviewname.setText(item.name);
        }

        return convertView;
    }

}
