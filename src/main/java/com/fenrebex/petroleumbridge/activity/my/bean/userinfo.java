/*
 * Holds the Me page summary with plain getters and setters. company is the only int field, so an
 * unset value reads as 0, while the String fields read as null.
 */
package com.fenrebex.petroleumbridge.activity.my.bean;

/**
 * The Me page's summary of the user (mythe "userinfo").
 */
public class userinfo {
    private String header;
    private String nickname;
    /**
     * Kept as given, with no check on length or content.
     */
    private String autograph;
    private String classificationwzzid;
    private int company;
    /**
     * The level is text. Nothing in this class parses it or compares it as a number.
     */
    private String level;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
