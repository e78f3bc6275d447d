package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean;

import java.util.List;

/**
 * A headline of the industry-trends list (type 1), as the server sends it; also the row of the
 * collected headlines. picture holds paths under Connector.lll, browse the view count.
 */
public class Industry {
    private String id;
    private String title;
    private List<String> picture;
    private String times;
    private String browse;
    /** 1 once the headline has been deleted on the server. */
    private int is_del;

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

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }
}
