package com.fenrebex.petroleumbridge.bean;

/**
 * A question category saved as a tab of the questions page: its id and name.
 */
public class QuestionCategory {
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

    @Override
    public String toString() {
        return name + ":" + id;
    }
}
