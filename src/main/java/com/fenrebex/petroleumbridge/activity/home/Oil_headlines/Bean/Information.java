package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean;

import java.util.List;

/**
 * A headline of the oil-information list (type 2), as the server sends it. picture holds paths
 * under Connector.lll, browse the view count.
 */
public class Information {
    private String id;
    private String title;
    private List<String> picture;
    private String times;
    private String browse;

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
}
