/*
 * Carries one search hit with getters and setters only. All three fields are Strings that stay
 * null until set, and icon holds a path rather than a loaded image.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

/**
 * A user found by the invite search: nickname, phone and avatar path.
 */
public class UserList {
    private String nickname;

    private String phone;

    private String icon;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
