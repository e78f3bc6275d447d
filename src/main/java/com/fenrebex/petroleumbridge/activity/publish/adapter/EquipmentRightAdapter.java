/*
 * Shows each string of the given list as one item_filter row. getItem returns the string, and the
 * row id is its position.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

/**
 * Right column of the publish category picker: the subcategories of the chosen category.
 */
public class EquipmentRightAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public EquipmentRightAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused, and their text is overwritten on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_filter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_filter)).setText(items.get(position));
        return convertView;
    }
}
