package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean;

/**
 * A line of an equipment's details; the details screen only declares a list of them.
 */
public class details {
}
