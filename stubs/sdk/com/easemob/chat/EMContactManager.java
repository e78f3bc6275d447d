// Stand-in for Easemob's chat SDK (2.x): contacts, invitations and the blacklist of the logged-in
// user, kept by the in-memory ChatServer.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    EMContactListener listener;

    public static EMContactManager getInstance() {
        return instance;
    }

    private static String me() throws EaseMobException {
        String user = EMChatManager.getInstance().currentUser;
        if (user == null) {
            throw new EaseMobException("未登录聊天服务器");
        }
        return user;
    }

    /** Sends username an invitation to become a contact; it reaches them through their listener. */
    public void addContact(String username, String reason) throws EaseMobException {
        synchronized (ChatServer.class) {
            String me = me();
            if (me.equals(username)) {
                throw new EaseMobException("不能添加自己为好友");
            }
            ChatServer.invitationsOf(username).add(new String[]{me, reason});
        }
    }

    /** Listens for the logged-in user's contact events; invitations waiting for them are handed over now. */
    public void setContactListener(EMContactListener contactListener) {
        listener = contactListener;
        List<String[]> waiting;
        synchronized (ChatServer.class) {
            String me = EMChatManager.getInstance().currentUser;
            if (me == null || listener == null) {
                return;
            }
            waiting = new ArrayList<>(ChatServer.invitationsOf(me));
            ChatServer.invitationsOf(me).clear();
        }
        for (String[] invitation : waiting) {
            listener.onContactInvited(invitation[0], invitation[1]);
        }
    }

    public List<String> getContactUserNames() throws EaseMobException {
        synchronized (ChatServer.class) {
            return new ArrayList<>(ChatServer.contactsOf(me()));
        }
    }

    /** The logged-in user's blacklist; empty while nobody is logged in. */
    public List<String> getBlackListUsernames() {
        synchronized (ChatServer.class) {
            String me = EMChatManager.getInstance().currentUser;
            return me == null ? new ArrayList<String>() : new ArrayList<>(ChatServer.blacklistOf(me));
        }
    }

    /** Blacklists username (both, the real SDK's choice of blocking both ways, is not told apart here). */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        synchronized (ChatServer.class) {
            List<String> list = ChatServer.blacklistOf(me());
            if (!list.contains(username)) {
                list.add(username);
            }
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        synchronized (ChatServer.class) {
            ChatServer.blacklistOf(me()).remove(username);
        }
    }
}
