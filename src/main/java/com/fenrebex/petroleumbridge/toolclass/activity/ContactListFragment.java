/*
 * Builds the contacts tab from fragment_contacts and sends each of its three entries to its own
 * screen. Each onResume checks the login first. Logged out, it hides the unread badge and stops.
 * Logged in, it makes sure of the chat login, shows the unread invitation count kept by
 * InviteMessgeDao, and posts the user's phone to Connector.friendList. Getsuccess replaces the
 * contents of APP.friendList with the returned data when the reply's code is 1.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.domain.friend;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.loopj.android.http.RequestParams;

/**
 * The contacts tab: friend requests (with the count not yet seen), the phone's address book and
 * the blacklist. Showing it keeps APP.friendList up to date, and logs in to the chat server when
 * the app started with a saved login. Logged out, an entry opens the login screen.
 */
public class ContactListFragment extends BaseFragment {
    /**
     * The badge shows the unread invitation count and is hidden when the count is zero or no one
     * is logged in.
     */
    TextView unread;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        unread = getView(R.id.unread_count);
        // All three entries share this fragment's onClick, which tells them apart by view id.
        getView(R.id.new_friends).setOnClickListener(this);
        getView(R.id.mobile_book).setOnClickListener(this);
        getView(R.id.blacklist).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning early skips the chat login, the badge count and the friend list request while
        // no user is logged in.
        if (!UuidUtil.checkLoginState()) {
            unread.setVisibility(View.GONE);
            return;
        }
        chatLogin();
        int count = new InviteMessgeDao(getActivity()).getUnreadMessagesCount();
        unread.setText(String.valueOf(count));
        // A count of 0 hides the badge; a count of 3 shows it with the text "3".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        RequestParams params = new RequestParams();
        params.put("phone", APP.username);
        // The request is sent on every resume, so the friend list is fetched again each time the
        // tab shows.
        Postl(Connector.friendList, params, 1);
    }

    /** Logs in to the chat server as the logged-in user, unless that is done (the login screen does it). */
    private void chatLogin() {
        // A throw from getCurrentUser is taken to mean there is no chat login yet, so login
        // follows. A normal return ends the method.
        try {
            EMChatManager.getInstance().getCurrentUser();
            return;
        } catch (Exception e) {
            // not logged in to the chat server since the app started
        }
        EMChatManager.getInstance().login(APP.username, APP.CHATPASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Only a successful login records the user on the helper, registers the group and
                // contact listeners, and loads the stored conversations. onError drops failures
                // without any action.
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMChatManager.getInstance().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a login. While logged out, a tap on any of them opens LoginActivity
        // instead.
        if (!UuidUtil.checkLoginState()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.new_friends:
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
                break;
            case R.id.mobile_book:
                startActivity(new Intent(getActivity(), MobileBook.class));
                break;
            case R.id.blacklist:
                startActivity(new Intent(getActivity(), blacklistBook.class));
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only a reply with code 1 changes the list; any other code keeps the old friends. The
        // same list object is cleared and refilled, so code that holds APP.friendList sees the new
        // entries.
        if (jsonObject.getIntValue("code") == 1) {
            APP.friendList.clear();
            APP.friendList.addAll(JSONObject.parseArray(jsonObject.getJSONArray("data").toJSONString(), friend.class));
        }
    }
}
