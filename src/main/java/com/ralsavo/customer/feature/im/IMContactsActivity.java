/*
 * Fills the list twice. First it uses the friends IMManager already holds, then the list that
 * getIMFriendsList passes to its callback, and each fill replaces all rows. When the list is
 * empty, im_contacts_empty shows instead. Tapping a row opens the chat screen with that friend's
 * accid.
 */
package com.ralsavo.customer.feature.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRGetUserIMFriendsList;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's IM friends (the stores to chat with); tapping one opens the chat with it. Shows the
 * friends already loaded at once and reloads them from the server.
 */
public class IMContactsActivity extends BaseActivity {

    private final ContactsAdapter mAdapter = new ContactsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_contacts_title);

        ListView listView = (ListView) findViewById(R.id.im_contacts_listview);
        listView.setEmptyView(findViewById(R.id.im_contacts_empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own list at tap time, so the tapped row matches what is on
                // screen after either fill.
                DDP2PMessageActivity.start(IMContactsActivity.this, mAdapter.getItem(position).accid, null, false);
            }
        });

        // Shows the cached friends at once; if IMManager returns null, the list stays empty until
        // the callback.
        mAdapter.setFriends(IMManager.getInstance().getFriends());
        // The friends passed to the callback replace the cached rows, and a null list empties the
        // view.
        IMManager.getInstance().getIMFriendsList(new IMManager.FriendsListCallBack() {
            @Override
            public void OnFriendsList(List<JRGetUserIMFriendsList.Item> friends) {
                mAdapter.setFriends(friends);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_im_contacts;
    }

    private class ContactsAdapter extends BaseAdapter {
        private final List<JRGetUserIMFriendsList.Item> friends = new ArrayList<>();

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list
         * reach the rows only through another call here.
         */
        void setFriends(List<JRGetUserIMFriendsList.Item> list) {
            friends.clear();
            if (list != null) {
                friends.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public JRGetUserIMFriendsList.Item getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_im_contact, parent, false);
            }
            JRGetUserIMFriendsList.Item friend = getItem(position);
            ((TextView) convertView).setText(TextUtils.isEmpty(friend.name) ? friend.accid : friend.name);
            return convertView;
        }
    }
}
