/*
 * Adapts a fixed array of hot-city names to a grid: each cell is an inflated item_hot_city view,
 * cast straight to a TextView, and given the name at its position.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

/**
 * Cells of the hot-city grid.
 */
public class citygrid extends BaseAdapter {
    private final Context context;
    private final String[] names;

    public citygrid(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the names carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one; the layout's root must be a
        // TextView, or the cast below throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_city, parent, false);
        }
        ((TextView) convertView).setText(names[position]);
        return convertView;
    }
}
