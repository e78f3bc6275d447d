/*
 * Holds a category group's id, its name and its subcategories, each a ListBean with its own id and
 * name. Both toString methods print only names, so a group prints as its name followed by the
 * names of its subcategories.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import java.util.List;

/**
 * A category group of the question and expert categories (putquestionsto, expert), with its
 * subcategories in list.
 */
public class Classificationinfo {
    private String id;

    private String names;

    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The name and the list are joined with no separator. Names "A" with subcategories "x" and
        // "y" give "A[x, y]", and a null list gives "Anull".
        return names + list;
    }

    /**
     * A subcategory: its id and name.
     */
    public static class ListBean {
        private String id;

        private String names;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        @Override
        public String toString() {
            // Returns only the name, which is why the group's list prints as a bracketed list of
            // names.
            return names;
        }
    }
}
