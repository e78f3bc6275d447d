package com.fenrebex.petroleumbridge.activity.publish.activity.Bean;

/**
 * A province or a city, as province and city send them.
 */
public class Region {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
