package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import java.util.List;

/**
 * A question category with its subcategories, as putquestionsto sends it: names, list[{id,names}].
 */
public class Classificationinfos1 {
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
        return names + list;
    }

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
            return names;
        }
    }
}
