/*
 * Base screen for a two-pane picker: a left list of Items and a right list of SubItems, both
 * backed by adapters this class creates on the shared layout. Subclasses fill the adapters and
 * implement onItemClick and onSubItemClick. This class calls those only for positions inside the
 * adapter's current count.
 */
package com.ralsavo.customer.communityselect;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;

import java.util.ArrayList;

public abstract class ActivityManualLocation extends BaseActivity {

    protected ListView listViewItem;
    protected ListView listViewSubItem;

    protected AdapterItem adapterItem;
    protected AdapterSubItem adapterSubItem;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_manual_loc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listViewItem = (ListView)findViewById(R.id.listViewItem);
        listViewSubItem = (ListView)findViewById(R.id.listViewSubItem);

        // Adapters start empty; subclasses fill them after their network responses arrive.
        adapterItem = new AdapterItem(this, new ArrayList<Item>());
        adapterSubItem = new AdapterSubItem(this, new ArrayList<SubItem>());

        listViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < adapterItem.getCount()) {
                    ActivityManualLocation.this.onItemClick(parent, view, position, id);
                }
            }
        });

        listViewSubItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < adapterSubItem.getCount()) {
                    ActivityManualLocation.this.onSubItemClick(parent, view, position, id);
                }
            }
        });

        listViewItem.setAdapter(adapterItem);
        listViewSubItem.setAdapter(adapterSubItem);
    }

    protected void clickFirstOfItemList() {
        // Posting defers the click to a later pass of the main loop, after the caller's
        // notifyDataSetChanged, so the list already reports the new count. The click goes through
        // the listener set in onCreate, so it gets the same bounds check as a real tap.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // An empty list produces no click.
                if (listViewItem != null && listViewItem.getCount() > 0) {
                    listViewItem.performItemClick(
                            listViewItem.getChildAt(0),
                            0,
                            listViewItem.getAdapter().getItemId(0));
                }
            }
        });

    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void onSubItemClick(AdapterView<?> parent, View view, int position, long id);

}
