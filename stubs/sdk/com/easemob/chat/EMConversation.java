// Stand-in for Easemob's chat SDK (2.x): the messages exchanged with one user.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    /** The messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
