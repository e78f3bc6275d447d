/*
 * Serializable record of one answer: its text, time, counters, adoption flag, author identity and
 * display fields, and a list of picture strings. Being Serializable lets an instance go whole into
 * an Intent extra or a Bundle, but that only succeeds if the picture list object is itself of a
 * serializable class such as ArrayList. Accessors store and return values unchanged, including
 * null.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import java.io.Serializable;
import java.util.List;

public class Answer implements Serializable {   //评论实体类
    private String id;

    private String content;

    /**
     * time is kept as text in whatever form it was given; no parsing or formatting happens here.
     */
    private String  time;

    private String abopt;

    private String click;

    /**
     * is_caina and abopt are separate text fields with no link between them in this class, so each
     * must be set on its own.
     */
    private String is_caina;

    private String userid;

    private String nickname;

    private String header;

    /**
     * The setter keeps the caller's list object rather than a copy, so later changes to that list
     * show through getPicture.
     */
    private List<String>  picture;

    private String mobilephone;

    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getIs_caina() {
        return is_caina;
    }

    public void setIs_caina(String is_caina) {
        this.is_caina = is_caina;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setAbopt(String abopt) {
        this.abopt = abopt;
    }

    public String getAbopt() {
        return abopt;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getClick() {
        return click;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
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

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<String> getPicture() {
        return picture;
    }

    /**
     * picture is printed with the list's own toString, for example [a.jpg, b.jpg], and prints null
     * when unset.
     */
    @Override
    public String toString() {
        return "Answer{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", abopt='" + abopt + '\'' +
                ", click='" + click + '\'' +
                ", is_caina='" + is_caina + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", mobilephone='" + mobilephone + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
