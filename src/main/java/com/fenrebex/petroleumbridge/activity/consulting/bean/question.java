/*
 * Plain record of one posted question, with its author's display details, attached picture
 * strings, an answer count and a nested Classificationid value, reached only through accessors
 * that add no checks. It is not Serializable, so it cannot be placed whole into an Intent extra as
 * a Serializable.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import java.util.List;

public class question {
    private String id;

    private String title;

    /**
     * classificationwzzid is text and separate from the classificationid object below; setting one
     * leaves the other unchanged.
     */
    private String classificationwzzid;

    private String time;

    private String nickname;

    private String header;

    private List<String> picture;

    /**
     * count is text, so numeric use needs parsing, and a null count stays null.
     */
    private String count;

    private Classificationid classificationid;

    /**
     * is_del is an int, so an instance that never had it set reads 0.
     */
    private int is_del;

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

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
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
     * The setter keeps the list object it is given rather than copying it, and getPicture returns
     * that same object.
     */
    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setClassificationid(Classificationid classificationid) {
        this.classificationid = classificationid;
    }

    public Classificationid getClassificationid() {
        return classificationid;
    }

    /**
     * classificationid and picture print through their own toString methods and is_del as a bare
     * number; unset references print as null.
     */
    @Override
    public String toString() {
        return "question{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", time='" + time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", count='" + count + '\'' +
                ", classificationid=" + classificationid +
                ", is_del=" + is_del +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
