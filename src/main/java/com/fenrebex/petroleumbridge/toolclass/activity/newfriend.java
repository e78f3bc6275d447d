package com.fenrebex.petroleumbridge.toolclass.activity;

/**
 * The profile of a user who asked to be a friend, from newApply: chat name (phone number),
 * nickname and avatar path.
 */
public class newfriend {
    private String mobilephone;
    private String nickname;
    private String header;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
