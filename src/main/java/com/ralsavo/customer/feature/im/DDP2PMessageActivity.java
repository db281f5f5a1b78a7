/*
 * Takes the chat partner from the start extra, or else from the IM notification in the intent
 * through IMManager, and closes at once when neither gives one. While resumed, it enters the chat
 * with IMManager and listens for new messages. Each new message, successful send or failed send
 * reloads the full list from IMManager. A sent message appears in the list before the server
 * answers, until a reload replaces the list.
 */
package com.ralsavo.customer.feature.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.jr.JRGetUserIMFriendsList;
import com.ralsavo.customer.views.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one IM account (a store): its text messages, mine on the right, and a box to send
 * more. Started with start(), or by SplashActivity with the extras of an IM notification
 * (NimIntent.EXTRA_NOTIFY_CONTENT), whose message names the account.
 */
public class DDP2PMessageActivity extends BaseActivity {
    /**
     * Key of the account string in the start intent.
     */
    private static final String EXTRA_ACCOUNT = "account";

    /**
     * arg and flag: every caller passes null and false; nothing here reads them.
     */
    public static void start(Context context, String account, Object arg, boolean flag) {
        // Only the account goes into the intent.
        Intent intent = new Intent(context, DDP2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    private String account;
    private EditText mMessageEditText;
    private final MessageAdapter mAdapter = new MessageAdapter();

    /**
     * Registered in onResume and removed in onPause, so messages that arrive while paused show up
     * through the reload in the next onResume.
     */
    private final IMManager.NewMsgObserver newMsgObserver = new IMManager.NewMsgObserver() {
        @Override
        public void OnNewMsgComing() {
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // With no account from start(), as when opened from a notification, IMManager reads it
        // from the intent's notification message.
        if (TextUtils.isEmpty(account)) {
            account = IMManager.getInstance().getNotifiedAccount(getIntent());
        }
        if (TextUtils.isEmpty(account)) {
            // With no account there is nothing to show; the return also leaves the list and send
            // views unset.
            finish();
            return;
        }
        JRGetUserIMFriendsList.Item friend = IMManager.getInstance().getFriend(account);
        // Falls back to the raw account when the friend list lacks it or gives it no name.
        setTitle(friend != null && !TextUtils.isEmpty(friend.name) ? friend.name : account);

        ((ListView) findViewById(R.id.p2p_message_listview)).setAdapter(mAdapter);
        mMessageEditText = (EditText) findViewById(R.id.p2p_message_edittext);
        ((Button) findViewById(R.id.p2p_message_send_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_p2p_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (account == null) {
            return;
        }
        // Tells IMManager which chat is open; exitChat in onPause undoes this, so the two calls
        // must stay paired.
        IMManager.getInstance().enterChat(account);
        IMManager.getInstance().registerNewMsgObserver(newMsgObserver);
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (account == null) {
            return;
        }
        IMManager.getInstance().exitChat();
        IMManager.getInstance().unregisterNewMsgObserver(newMsgObserver);
    }

    /**
     * Replaces the whole list with what IMManager returns; on failure or exception the list stays
     * as it was.
     */
    private void loadMessages() {
        IMManager.getInstance().queryMessageList(account, new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> result) {
                mAdapter.setMessages(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private void sendMessage() {
        // Trimming means a message of only spaces is never sent.
        String text = mMessageEditText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = IMManager.getInstance().sendTextMessage(account, text, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                loadMessages();
            }

            @Override
            public void onFailed(int code) {
                onSendFailed();
            }

            @Override
            public void onException(Throwable exception) {
                onSendFailed();
            }
        });
        // Shows the message returned by sendTextMessage at once; the callback's reload later
        // replaces the list with IMManager's version.
        mMessageEditText.setText("");
        mAdapter.addMessage(message);
    }

    /**
     * The unsent message leaves the list again.
     */
    private void onSendFailed() {
        ViewUtils.showToast(getString(R.string.p2p_message_send_failed));
        loadMessages();
    }

    private class MessageAdapter extends BaseAdapter {
        private final List<IMMessage> messages = new ArrayList<>();

        void setMessages(List<IMMessage> list) {
            messages.clear();
            if (list != null) {
                messages.addAll(list);
            }
            notifyDataSetChanged();
        }

        void addMessage(IMMessage message) {
            messages.add(message);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // ListView reuses row views, so every attribute below is set on each call, for
                // both sides of each choice.
                convertView = getLayoutInflater().inflate(R.layout.item_p2p_message, parent, false);
            }
            IMMessage message = getItem(position);
            // Direction Out marks a message this user sent.
            boolean mine = message.getDirect() == MsgDirectionEnum.Out;
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.p2p_message_item_layout);
            TextView textView = (TextView) convertView.findViewById(R.id.p2p_message_item_text);
            layout.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            textView.setBackgroundResource(mine ? R.color.whole_primary_green : R.color.whole_white);
            textView.setTextColor(getResources().getColor(mine ? R.color.whole_white : R.color.text_view_text));
            textView.setText(message.getContent());
            return convertView;
        }
    }
}
