/*
 * Record of one comment with its id, author id, text and time fields, author display fields, a
 * picture list, level and phone. Unlike Answer it is not Serializable, so it cannot be put whole
 * into an Intent extra as a Serializable. Accessors store and return values with no checks.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import java.util.List;

public class Commentinfo { //评论实体类

    private String id;

    private String userid;

    private String conte;

    private String times;

    private String nickname;

    private String header;

    private List<String> picture;

    private String level;

    private String mobilephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setConte(String conte) {
        this.conte = conte;
    }

    public String getConte() {
        return conte;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes() {
        return times;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Keeps the given list object itself, so edits the caller makes afterwards are seen by
     * getPicture, and a null argument stays null.
     */
    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<String> getPicture() {
        return picture;
    }

    /**
     * picture prints through the list's own toString while the other fields are quoted, and unset
     * fields appear as null.
     */
    @Override
    public String toString() {
        return "Commentinfo{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", conte='" + conte + '\'' +
                ", times='" + times + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
