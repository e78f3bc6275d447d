package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter2;

import java.util.List;

/**
 * The deadline and price orders of the project filter (a list refilled in place), the one set by
 * setSelectItem shown as chosen.
 */
public class String_adapter3 extends String_adapter2 {

    public String_adapter3(Context context, List<String> items) {
        super(context, items);
    }
}
