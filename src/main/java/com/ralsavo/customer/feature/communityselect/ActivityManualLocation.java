/*
 * Base for the two-pane pickers, with a left list of Item and a right list of SubItem from
 * activity_manual_loc. onCreate binds both lists to empty adapters. It also wires click listeners
 * that pass only positions inside the adapter to the abstract onItemClick and onSubItemClick
 * hooks. Subclasses fill the adapters from server data and call clickFirstOfItemList so the first
 * left row is opened without a tap.
 */
package com.ralsavo.customer.feature.communityselect;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

import java.util.ArrayList;

public abstract class ActivityManualLocation extends BaseActivity {

    /**
     * These four are assigned in onCreate, so subclasses use them only after calling
     * super.onCreate.
     */
    protected ListView listViewItem;
    protected ListView listViewSubItem;
    protected AdapterItem adapterItem;
    protected AdapterSubItem adapterSubItem;

    public ActivityManualLocation() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_manual_loc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewItem = (ListView) findViewById(R.id.listViewItem);
        listViewSubItem = (ListView) findViewById(R.id.listViewSubItem);
        adapterItem = new AdapterItem(this, new ArrayList<Item>());
        adapterSubItem = new AdapterSubItem(this, new ArrayList<SubItem>());
        listViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the subclass hook, so it gets only positions within the left adapter.
                if (position >= 0 && position < adapterItem.getCount()) {
                    ActivityManualLocation.this.onItemClick(parent, view, position, id);
                }
            }
        });
        listViewSubItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < adapterSubItem.getCount()) {
                    onSubItemClick(parent, view, position, id);
                }
            }
        });
        listViewItem.setAdapter(adapterItem);
        listViewSubItem.setAdapter(adapterSubItem);
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void onSubItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * 自动点击左侧列表的第一项
     */
    protected void clickFirstOfItemList() {
        // Posting delays the click to a later message on this thread's looper, after the
        // notifyDataSetChanged call that precedes it. performItemClick goes through the listener
        // above and so into the subclass onItemClick. The count check skips an empty list.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (listViewItem != null && listViewItem.getCount() > 0) {
                    listViewItem.performItemClick(
                            listViewItem.getChildAt(0),
                            0,
                            listViewItem.getAdapter().getItemId(0));
                }
            }
        });
    }
}
