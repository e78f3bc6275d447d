/*
 * Shows a chat SDK conversation in a list and sends typed text to the chat name from the userId
 * extra. onCreate picks the title, fetches the conversation and binds MessageAdapter.
 * MessageAdapter reads the conversation's messages on each call rather than keeping a copy.
 * sendText tags each message with the type and id extras. On the SDK's success callback it clears
 * the box, refreshes the list and scrolls to the end. On failure it shows a toast with the SDK's
 * error text.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.toolclass.domain.User;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * The conversation with the user of the "userId" extra (their chat name): the messages so far and
 * a box to send text. "type" and "id" (what the chat is about: 1 equipment, 2 project, 3 expert,
 * 0 none) go with each message; the title is the remark kept for the user, else "nickname".
 */
public class ChatActivity extends BarBaseActivity {
    /**
     * MessageAdapter compares each message's sender with this value to decide which side its
     * bubble goes on.
     */
    String toChatUsername;
    EMConversation conversation;
    ListView list;
    EditText input;
    MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra("userId");
        User remark = new UserDao(this).getUser(toChatUsername);
        String nickname = getIntent().getStringExtra("nickname");
        // The title falls back in order. An absent or empty remark gives way to the nickname
        // extra, and an absent or empty nickname gives way to the chat name itself.
        if (remark != null && remark.getNick() != null && !"".equals(remark.getNick())) {
            setTitleString(remark.getNick());
        } else {
            setTitleString(nickname != null && !"".equals(nickname) ? nickname : toChatUsername);
        }
        // The adapter reads this conversation each time the list asks for rows, so the
        // conversation is set before the adapter is bound.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        list = getView(R.id.list);
        input = getView(R.id.et_sendmessage);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        getView(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String content = input.getText().toString().trim();
            // Input that is only whitespace trims to empty and is not sent.
            if (!"".equals(content)) {
                sendText(content);
            }
        }
    }

    private void sendText(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        message.setAttribute("type", extra("type"));
        message.setAttribute("id", extra("id"));
        // Both callbacks touch views only inside runOnUiThread, since the code does not assume
        // they run on the main thread.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        input.setText("");
                        adapter.notifyDataSetChanged();
                        // Selecting the count minus one scrolls to the newest message; with 5
                        // messages, position 4 is selected.
                        list.setSelection(adapter.getCount() - 1);
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ShowToast("发送失败：" + error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Extras that are missing are sent as "0", so every message carries both attributes.
        return value == null ? "0" : value;
    }

    /** The messages, mine on the right. */
    class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count comes from the conversation itself, so a sent message appears after
            // notifyDataSetChanged without any list being copied.
            return conversation.getAllMessages().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_chat_message, null);
            }
            EMMessage message = conversation.getAllMessages().get(position);
            TextView text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            text.setText(message.getBody().getMessage());
            // Any message whose sender is not the other party is placed as mine. For example, a
            // message from the current user gets right gravity and the chat_mine background.
            boolean mine = !toChatUsername.equals(message.getFrom());
            ((android.widget.LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            text.setBackgroundResource(mine ? R.drawable.chat_mine : R.drawable.chat_theirs);
            return convertView;
        }
    }
}
