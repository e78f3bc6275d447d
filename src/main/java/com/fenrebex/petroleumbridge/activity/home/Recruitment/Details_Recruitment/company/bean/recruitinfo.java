/*
 * Holds one position row with getters and setters. Every field is a String that stays null until
 * set, and position_adapter prints each field as it is, with monthly shown after a ￥ sign.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean;

/**
 * One open position of a company, as positions sends it.
 */
public class recruitinfo {
    private String id;
    private String name;
    /**
     * Pay as text; the adapter prefixes ￥ and does no formatting.
     */
    private String monthly;
    private String rtime;
    private String address;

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

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
