/*
 * Shows each Region's name as one item_filter row. getItem returns the Region itself, and the row
 * id is its position.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Region;

import java.util.List;

/**
 * The provinces, or the cities of one, by name.
 */
public class ProvinceAdapter extends BaseAdapter {
    private Context context;
    private List<Region> list;

    public ProvinceAdapter(Context context, List<Region> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. The name is set on every call, so a recycled row
        // never shows an older entry.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_filter, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_filter)).setText(list.get(position).getName());
        return convertView;
    }
}
