package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * A friend of the logged-in user, by the friend's phone number (their chat name).
 */
public class friend {
    private String friend_phone;

    public String getFriend_phone() {
        return friend_phone;
    }

    public void setFriend_phone(String friend_phone) {
        this.friend_phone = friend_phone;
    }

    @Override
    public String toString() {
        return friend_phone;
    }
}
