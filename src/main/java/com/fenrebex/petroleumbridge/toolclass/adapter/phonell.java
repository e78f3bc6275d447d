package com.fenrebex.petroleumbridge.toolclass.adapter;

/**
 * A row of the address book screen: a phone contact's name and number, and the letter it is
 * sorted under (the first letter of the name's pinyin).
 */
public class phonell {
    private String name;
    private String phone;
    private String header;

    public phonell(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return header + " " + name + ":" + phone;
    }
}
