/*
 * Holds one category and its subcategory rows. toString at both levels returns the name, so any
 * list widget that displays items through toString shows just the names.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.Bean;

import java.util.List;

/**
 * A category with its subcategories, as the classification addresses send it: name, list[{id,pid,name}].
 */
public class Classificationinfo {
    private String name;
    /**
     * This stays null if it is never set, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The class is static, so rows can be created without an enclosing Classificationinfo.
     */
    public static class ListBean {
        private String id;
        private String pid;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
