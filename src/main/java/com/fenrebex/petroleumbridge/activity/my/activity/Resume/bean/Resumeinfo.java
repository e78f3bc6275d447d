package com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean;

/**
 * One of my résumés in a list: its title, when it was saved and whether it is public ("1").
 */
public class Resumeinfo {
    private String id;
    private String title;
    private String time;
    private String is_public;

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

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    @Override
    public String toString() {
        return title;
    }
}
