package com.fenrebex.petroleumbridge;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;
import com.fenrebex.petroleumbridge.toolclass.domain.User;

import java.util.List;

/**
 * The app's side of the chat: who is logged in to the chat server, the friend invitations it
 * hands over (kept by InviteMessgeDao), and the logged-in user's own chat profile.
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private String username;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    /** Keeps the chat name of the user who has just logged in to the chat server. */
    public void setCurrentUserName(String username) {
        this.username = username;
    }

    public String getCurrentUsernName() {
        return username;
    }

    /** Listens for contact events of the logged-in user: invitations are kept, unread, for the new-friends screen. */
    public void registerGroupAndContactListener() {
        EMContactManager.getInstance().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String from, String reason) {
                InviteMessgeDao dao = new InviteMessgeDao(APP.applicationContext);
                InviteMessage message = new InviteMessage();
                message.setFrom(from);
                message.setReason(reason);
                message.setTime(System.currentTimeMillis());
                message.setStatus(InviteMessage.BEINVITEED);
                dao.saveMessage(message);
                dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
            }

            @Override
            public void onContactAdded(List<String> usernames) {
            }

            @Override
            public void onContactDeleted(List<String> usernames) {
            }

            @Override
            public void onContactAgreed(String username) {
            }

            @Override
            public void onContactRefused(String username) {
            }
        });
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** Logs out of the chat server (unbindDeviceToken: push is not bound here); callback may be null. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout();
        username = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The logged-in user's own chat profile. */
    public static class UserProfileManager {
        /** Keeps the logged-in user's nickname and avatar as their chat profile on the device. */
        public void asyncGetCurrentUserInfo() {
            User me = new User(APP.username);
            me.setNick(APP.nickname);
            me.setAvatar(APP.header);
            new UserDao(APP.applicationContext).saveUser(me);
        }
    }
}
