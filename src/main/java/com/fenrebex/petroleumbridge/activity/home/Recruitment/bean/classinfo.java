/*
 * Holds a parsed job category and its child entries. Both levels override toString so that the
 * object can be shown directly in text: a child prints as its name, and a parent prints as its
 * name followed by its children's list text.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.bean;

import java.util.List;

/**
 * A job category with its subcategories, as recruitis sends it: names, list[{names,id,pid}].
 */
public class classinfo {
    private String names;
    private List<ListBean> list;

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
        // Uses List's toString over the children's names, e.g. names "A" with children "x" and "y"
        // gives "A[x, y]", and a null list gives "Anull".
        return names + list;
    }

    /**
     * One subcategory; pid is kept as the server sends it.
     */
    public static class ListBean {
        private String names;
        private String id;
        private String pid;

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        @Override
        public String toString() {
            // Printing a child gives just its name, so widgets that show objects through toString
            // show the name.
            return names;
        }
    }
}
