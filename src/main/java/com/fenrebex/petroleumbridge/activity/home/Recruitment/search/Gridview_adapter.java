/*
 * Shows each String of a list as one tag cell and serves as the base for other tag grids, such as
 * a posting's conditions. Views are recycled, but the text view is looked up again on every bind.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

/**
 * A grid of tag labels, such as a company's benefits.
 */
public class Gridview_adapter extends BaseAdapter {
    private Context context;
    private List<String> labels;

    public Gridview_adapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // The labels list must be non-null; it is read without a check.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its layout and only has its text replaced below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tag, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_tag)).setText(labels.get(position));
        return convertView;
    }
}
