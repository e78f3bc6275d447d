package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * A contact of the phone's address book, as sent to the server: name and phone number.
 */
public class phone {
    private String name;
    private String phone;

    public phone(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return name + ":" + phone;
    }
}
