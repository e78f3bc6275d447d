/*
 * Plain holder for a posting someone applied to. Every field is a String with a matching getter
 * and setter, and nothing is checked or converted, so any value set, null included, is returned
 * unchanged.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean;

/**
 * A posting applied to (myresume type 2): the posting's id and name, its company, pay and place,
 * and the résumé sent to it.
 */
public class Recruitinfo {
    private String id;
    private String name;
    private String companyname;
    /**
     * Pay is kept as text. Nothing in this class parses it, compares it or checks its format.
     */
    private String monthly;
    private String address;
    /**
     * Only the title of the résumé is kept here, not its id, so the sent résumé cannot be looked
     * up from this object alone.
     */
    private String resumetitle;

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

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResumetitle() {
        return resumetitle;
    }

    public void setResumetitle(String resumetitle) {
        this.resumetitle = resumetitle;
    }
}
