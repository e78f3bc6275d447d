package com.fenrebex.petroleumbridge.activity.home.Bean;

/**
 * A city of the picker; id is the first letter of its pinyin.
 */
public class city {
    private String name;
    private String id;

    public city(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The search filter matches on this text. */
    @Override
    public String toString() {
        return name;
    }
}
