/*
 * Carries one expert's profile: identity, display text, answer and adoption counts, and the two
 * values class_adapter2 turns into icon visibility. It is Serializable, so a whole instance can
 * travel in an Intent extra or a Bundle; every field is a String or an int, which keeps default
 * serialization working. Getters and setters are plain field access with no checks, so null or
 * unparsed values pass straight through to the views that show them.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import java.io.Serializable;

public class CategoryExpert implements Serializable{
    /**
     * The first seven fields have package access, so code in this package can read or write them
     * directly without going through the setters.
     */
    String userid;

    String goodat;

    String nickname;


    String header;


    /**
     * answer_num and caina_num are kept as text, and class_adapter2 puts them unchanged in front
     * of a fixed suffix, so an answer_num of "12" shows as "12个回答".
     */
    String answer_num;


    String caina_num;


    String adopt;

    /**
     * Read by class_adapter2 together with companyid to decide icon visibility; an unset companyid
     * stays 0 as an int, which hides its icon.
     */
    private String classificationwzzid;

    private int companyid;

    private String level;

    private String mobilephone;

    /**
     * Null fields print as null inside the quotes, because string concatenation turns a null
     * reference into that text.
     */
    @Override
    public String toString() {
        return "CategoryExpert{" +
                "userid='" + userid + '\'' +
                ", goodat='" + goodat + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", answer_num='" + answer_num + '\'' +
                ", caina_num='" + caina_num + '\'' +
                ", adopt='" + adopt + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", companyid=" + companyid +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }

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

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getAdopt() {
        return adopt;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


}
