/*
 * Plain record of an expert's profile with an id, display text, answer and adoption counts, level
 * and phone, set and read through accessors that add no checks, so any null or unparsed value is
 * stored and returned unchanged. Its fields match Recommend one for one, while CategoryExpert has
 * userid in place of id and has no aercount.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

/**
 * Holds the same fields as CategoryExpert plus id and aercount. It is not Serializable, so it cannot be
 * put into an Intent as an object.
 */
public class Adopts {
    private String id;

    private String nickname;

    private String header;

    private String adopt;

    private String goodat;

    /**
     * This is text, so a test for a value such as "0" must use equals rather than ==.
     */
    private String classificationwzzid;

    /**
     * companyid is an int and reads 0 when never set, while every other field is a String and
     * reads null.
     */
    private int companyid;

    /**
     * aercount, answer_num and caina_num are all text, so any arithmetic or numeric comparison on
     * them needs parsing by the caller first.
     */
    private String aercount;

    private String answer_num;

    private String caina_num;

    private String level;

    private String mobilephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCaina_num() {
        return caina_num;
    }

    public void setCaina_num(String caina_num) {
        this.caina_num = caina_num;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
    }

    public String getAdopt() {
        return adopt;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setAercount(String aercount) {
        this.aercount = aercount;
    }

    public String getAercount() {
        return aercount;
    }

    /**
     * Lists every field in declaration order; null Strings print as null, and companyid prints
     * without quotes because it is an int.
     */
    @Override
    public String toString() {
        return "Adopts{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", adopt='" + adopt + '\'' +
                ", goodat='" + goodat + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", companyid=" + companyid +
                ", aercount='" + aercount + '\'' +
                ", answer_num='" + answer_num + '\'' +
                ", caina_num='" + caina_num + '\'' +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
