package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;

/**
 * The price ranges of the equipment filter, the one set by setSelectItem shown as chosen.
 */
public class String_adapter4 extends String_adapter {

    public String_adapter4(Context context, String[] items) {
        super(context, items);
    }
}
