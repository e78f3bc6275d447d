/*
 * Holds one job posting row with getters and setters. The five benefit flags are Strings compared
 * as text, so only the exact text "1" marks a benefit. expired and is_del are ints that read 0
 * when the server omits them, which counts as neither expired nor deleted. The picture is a single
 * String, unlike the picture lists of the headline and project rows.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.bean;

/**
 * One job posting of a list: its title, pay, company and the company's benefit flags ("1" = has it).
 */
public class recruitmentinfo {
    private String id;
    private String name;
    private String monthly;
    /**
     * This field and the four after it are the benefit flags documented on their getters.
     */
    private String fangjoa;
    private String bonus;
    private String insurance;
    private String attendance;
    private String subsidy;
    private String companyname;
    /**
     * A single picture path rather than a list.
     */
    private String picture;
    /**
     * An int field, so it reads 0 when it was never set.
     */
    private int expired;
    private int is_del;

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

    /** 带薪年假. */
    public String getFangjoa() {
        return fangjoa;
    }

    public void setFangjoa(String fangjoa) {
        this.fangjoa = fangjoa;
    }

    /** 年终奖. */
    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /** 五险一金. */
    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    /** 全勤奖. */
    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    /** 餐补. */
    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /** 1 once the posting has expired. */
    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    /** 1 once the posting has been deleted. */
    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }
}
