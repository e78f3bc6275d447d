package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * EquipmentLeftAdapter over an array: items[i] is selected when flags.get(i) is "ture".
 */
public class EquipmentLeftAdapter2 extends EquipmentLeftAdapter {
    public EquipmentLeftAdapter2(Context context, String[] items, List<String> flags) {
        super(context, Arrays.asList(items), flags);
    }
}
