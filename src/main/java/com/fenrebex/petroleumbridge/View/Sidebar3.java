package com.fenrebex.petroleumbridge.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter bar beside the address book's contact list; it works as the city list's bar does.
 */
public class Sidebar3 extends Sidebar2 {
    public Sidebar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
