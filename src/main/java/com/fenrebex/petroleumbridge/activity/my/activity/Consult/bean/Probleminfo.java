/*
 * Holds one question plus two nested holders: User for the asker and Classificationwzzid for the
 * category. Every field has a plain getter and setter, and nothing is checked or converted. The
 * nested classes are static, so they can be created without a Probleminfo, and user and
 * classificationwzzid stay null until they are set.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean;

import java.util.List;

/**
 * A question of a user's consultation list: title, pictures, asker, category, time and the count
 * of answers.
 */
public class Probleminfo {
    private String id;
    private String title;
    /**
     * The setter stores the caller's list and the getter returns that same list.
     */
    private List<String> picture;
    private User user;
    private Classificationwzzid classificationwzzid;
    /**
     * The time is kept as the given text; no date parsing happens here.
     */
    private String time;
    /**
     * The answer count is text, not a number, so it is shown exactly as given.
     */
    private String count;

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

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Classificationwzzid getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setClassificationwzzid(Classificationwzzid classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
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

    /** The asker. */
    public static class User {
        private String header;
        private String nickname;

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
    }

    /** The question's category: its parent's name (pid) and its own (names). */
    public static class Classificationwzzid {
        private String pid;
        private String names;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }
    }
}
