package com.fenrebex.petroleumbridge.utils;

/**
 * Base of the screens whose layout carries its own back and action buttons.
 */
public class NopersonbaseActivity extends NoBarBaseActivity {
}
