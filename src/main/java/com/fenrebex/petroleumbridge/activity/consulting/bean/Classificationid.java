package com.fenrebex.petroleumbridge.activity.consulting.bean;

/**
 * A question's category as the server sends it: the parent category's id and the category's name.
 */
public class Classificationid {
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

    @Override
    public String toString() {
        return "Classificationid{" +
                "pid='" + pid + '\'' +
                ", names='" + names + '\'' +
                '}';
    }
}
