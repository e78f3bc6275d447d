package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * A chat user as kept on the device: chat name (phone number), the name shown for them (a remark
 * or their nickname) and their avatar path.
 */
public class User {
    private String username;
    private String nick;
    private String avatar;

    public User(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
