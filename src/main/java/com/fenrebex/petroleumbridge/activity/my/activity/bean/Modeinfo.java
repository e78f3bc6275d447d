/*
 * Plain holder for one purchase record: five String fields with getters and setters. There is no
 * parsing, so the price and both times stay exactly as the text set on them.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.bean;

/**
 * One purchase record (server "purchase"): a paid order of a package, with its times.
 */
public class Modeinfo {
    private String order_sn;
    private String name;
    private String price;
    /**
     * This is the purchase time. Bought_adapter shows it on one line with endtime as the expiry.
     */
    private String times;
    private String endtime;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
