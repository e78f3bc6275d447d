package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * String_adapter2 over an array of choices, the one set by setSelectItem shown as chosen.
 */
public class String_adapter extends String_adapter2 {

    public String_adapter(Context context, String[] items) {
        super(context, Arrays.asList(items));
    }
}
