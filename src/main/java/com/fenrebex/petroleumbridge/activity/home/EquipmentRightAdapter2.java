package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;

import java.util.List;

/**
 * Right column of a category filter: items.get(i) is selected when flags.get(i) is "true"; rows without a flag are not.
 */
public class EquipmentRightAdapter2 extends EquipmentLeftAdapter {
    public EquipmentRightAdapter2(Context context, List<String> items, List<String> flags) {
        super(context, items, flags);
    }

    @Override
    protected boolean isSelected(int position) {
        return position < flags.size() && "true".equals(flags.get(position));
    }
}
