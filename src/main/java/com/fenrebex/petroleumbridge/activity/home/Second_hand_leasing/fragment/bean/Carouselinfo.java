package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean;

import java.util.List;

/**
 * A piece of equipment in a list: id, title, price (万, "0.00" = 面议), condition ("" for demands),
 * the publisher's nickname, address, pictures and the expired mark.
 */
public class Carouselinfo {
    private String id;
    private String title;
    private String price;
    private String oldnew;
    private String nickname;
    private String address;
    private List<String> picture;
    private int expired;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldnew() {
        return oldnew;
    }

    public void setOldnew(String oldnew) {
        this.oldnew = oldnew;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        return id + " " + title;
    }
}
