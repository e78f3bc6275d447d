/*
 * Shows each string of names in the tv_filter view of an item_filter row; getItem returns the
 * string itself.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

/**
 * A plain list of names.
 */
public class NameListAdapter extends BaseAdapter {
    private Context context;
    private String[] names;

    public NameListAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // names must not be null, because its length is read with no check.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the inflated view, but tv_filter is looked up again on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_filter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_filter)).setText(names[position]);
        return convertView;
    }
}
