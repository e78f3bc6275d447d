// Stand-in for Easemob's chat SDK (2.x): the chat client (login, current user, conversations,
// sending), talking to the in-memory ChatServer.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    String currentUser;
    final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in to the chat server; the first login of a name makes its account. */
    public void login(String username, String password, EMCallBack callback) {
        synchronized (ChatServer.class) {
            if (username == null || "".equals(username)) {
                callback.onError(101, "用户名为空");
                return;
            }
            String known = ChatServer.passwords.get(username);
            if (known != null && !known.equals(password)) {
                callback.onError(202, "密码错误");
                return;
            }
            ChatServer.passwords.put(username, password);
            currentUser = username;
            conversations.clear();
        }
        callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
        conversations.clear();
    }

    /** The logged-in user's name; throws while nobody is logged in to the chat server. */
    public String getCurrentUser() {
        if (currentUser == null) {
            throw new IllegalStateException("not logged in to the chat server");
        }
        return currentUser;
    }

    /** Loads the logged-in user's conversations (every message to or from them) from the server. */
    public void loadAllConversations() {
        synchronized (ChatServer.class) {
            conversations.clear();
            for (EMMessage message : ChatServer.messages) {
                if (message.from.equals(currentUser)) {
                    getConversation(message.to).messages.add(message);
                } else if (message.to.equals(currentUser)) {
                    getConversation(message.from).messages.add(message);
                }
            }
        }
    }

    /** The conversation with username, empty if there is none yet. */
    public EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Sends message from the logged-in user; a recipient who blacklisted the sender refuses it. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (ChatServer.class) {
            if (currentUser == null) {
                callback.onError(201, "未登录聊天服务器");
                return;
            }
            if (ChatServer.blacklistOf(message.to).contains(currentUser)) {
                callback.onError(210, "对方拒收了你的消息");
                return;
            }
            message.from = currentUser;
            message.msgTime = System.currentTimeMillis();
            ChatServer.messages.add(message);
            getConversation(message.to).messages.add(message);
        }
        callback.onSuccess();
    }

    /** Accepts username's invitation: each becomes the other's contact, and username is told. */
    public void acceptInvitation(String username) throws com.easemob.exceptions.EaseMobException {
        synchronized (ChatServer.class) {
            if (currentUser == null) {
                throw new com.easemob.exceptions.EaseMobException("未登录聊天服务器");
            }
            ChatServer.contactsOf(currentUser).add(username);
            ChatServer.contactsOf(username).add(currentUser);
        }
    }
}
