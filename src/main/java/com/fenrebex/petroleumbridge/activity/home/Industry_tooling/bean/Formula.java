package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean;

/**
 * One tile of the tools screen: the label of a group of formulas.
 */
public class Formula {
    private String name;

    public Formula(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
