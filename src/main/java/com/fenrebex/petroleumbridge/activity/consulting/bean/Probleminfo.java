/*
 * Holds one question row with plain getters and setters, used as a target for parsed question
 * data. Every field is a String except the category object and the picture list, so counts and
 * times arrive as text and must be parsed before any arithmetic or ordering. Fields that were
 * never set stay null.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import java.util.List;

/**
 * One row of a question list (index_problem → probleminfo): the question, its asker and how many
 * answers it has.
 */
public class Probleminfo {
    private String id;

    private String title;

    private String time;

    /**
     * Kept as text rather than a number, so a caller that compares or adds counts has to parse it
     * first.
     */
    private String count;

    /**
     * The question's category; only its name is shown.
     */
    private Classificationid type;

    /**
     * Stays null, not empty, until set, so a caller that loops over the pictures should check for
     * null first.
     */
    private List<String> picture;

    /**
     * This field and the three after it describe the asker rather than the question, so they
     * travel with every row.
     */
    private String nickname;

    private String header;

    private String level;

    private String mobilephone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Classificationid getType() {
        return type;
    }

    public void setType(Classificationid type) {
        this.type = type;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
