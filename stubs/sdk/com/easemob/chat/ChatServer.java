// Stand-in for Easemob's chat server, which can't be had: accounts, contacts, blacklists, friend
// invitations and messages, kept in memory for this process.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server side of the chat stand-in. An account is made at its first login with the password
 * given then; later logins must give the same password.
 */
public class ChatServer {
    static final Map<String, String> passwords = new HashMap<>();
    static final Map<String, Set<String>> contacts = new HashMap<>();
    static final Map<String, List<String>> blacklists = new HashMap<>();
    /** Invitations not yet handed to their invitee: invitee → [from, reason] pairs. */
    static final Map<String, List<String[]>> invitations = new HashMap<>();
    /** Every message sent, in order. */
    static final List<EMMessage> messages = new ArrayList<>();

    /** Forgets everything: a new, empty server (for a fresh start of the tests). */
    public static synchronized void reset() {
        passwords.clear();
        contacts.clear();
        blacklists.clear();
        invitations.clear();
        messages.clear();
        EMChatManager.getInstance().currentUser = null;
        EMChatManager.getInstance().conversations.clear();
        EMContactManager.getInstance().listener = null;
    }

    static Set<String> contactsOf(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            contacts.put(user, set);
        }
        return set;
    }

    static List<String> blacklistOf(String user) {
        List<String> list = blacklists.get(user);
        if (list == null) {
            list = new ArrayList<>();
            blacklists.put(user, list);
        }
        return list;
    }

    static List<String[]> invitationsOf(String user) {
        List<String[]> list = invitations.get(user);
        if (list == null) {
            list = new ArrayList<>();
            invitations.put(user, list);
        }
        return list;
    }
}
