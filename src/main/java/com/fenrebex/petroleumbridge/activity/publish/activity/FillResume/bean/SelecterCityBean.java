/*
 * Holds the server's three-level area tree: each province has a list of Child cities, each city
 * has a list of Area districts, and every level is named by area_name.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of the server's area list, with its cities and their districts.
 */
public class SelecterCityBean {
    private String area_name;
    /**
     * Starts as an empty list, so a province whose cities are never set still returns an empty
     * list from getChild unless setChild replaces it.
     */
    private List<Child> child = new ArrayList<>();

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<Child> getChild() {
        return child;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    /**
     * Lets any widget that prints its items through toString show the province name.
     */
    @Override
    public String toString() {
        return area_name;
    }

    /** A city, with its districts. */
    public static class Child {
        private String area_name;
        private List<Area> child = new ArrayList<>();

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public List<Area> getChild() {
            return child;
        }

        public void setChild(List<Area> child) {
            this.child = child;
        }
    }

    /** A district. */
    public static class Area {
        private String area_name;

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
