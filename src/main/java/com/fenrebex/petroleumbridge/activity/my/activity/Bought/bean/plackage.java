/*
 * Holds one service package as plain fields, each with a getter and setter. Nothing is checked, so
 * an unset days value reads as 0 and the string fields stay null.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean;

/**
 * A service package on sale (server "packages"): price in yuan, valid for days days.
 */
public class plackage {
    private String id;
    private String name;
    /**
     * The price is text, so callers get back exactly the string that was set, with no parsing or
     * rounding.
     */
    private String price;
    private int days;
    private String content;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
