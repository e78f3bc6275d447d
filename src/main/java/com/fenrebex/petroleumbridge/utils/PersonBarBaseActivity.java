package com.fenrebex.petroleumbridge.utils;

/**
 * Base of the titled screens that take input (the calculators); the bar comes from
 * BarBaseActivity.
 */
public class PersonBarBaseActivity extends BarBaseActivity {
}
