package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean;

/**
 * A headline of the oil-information list (type 2), as the server sends it: the fields of an
 * industry-trends headline.
 */
public class Information extends Industry {
}
