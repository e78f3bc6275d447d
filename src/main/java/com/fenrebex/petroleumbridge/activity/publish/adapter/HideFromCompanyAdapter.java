package com.fenrebex.petroleumbridge.activity.publish.adapter;

/**
 * The companies a résumé is hidden from. The résumé screen only declares one; nothing lists them.
 */
public class HideFromCompanyAdapter {
}
