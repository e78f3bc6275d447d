/*
 * Draws a list of names as item_filter rows. Selected rows get green text on white and the others
 * dark text on the page colour. Selection comes from a parallel list of flag strings, which the
 * caller keeps and changes.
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
 * Left column of a category filter: items.get(i) is selected when flags.get(i) is "ture".
 */
public class EquipmentLeftAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * Must have at least as many entries as items, since isSelected reads flags.get(position) for
     * every row drawn.
     */
    protected List<String> flags;

    public EquipmentLeftAdapter(Context context, List<String> items, List<String> flags) {
        this.context = context;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so no rows are drawn.
        return items == null ? 0 : items.size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_filter, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_filter);
        name.setText(items.get(position));
        boolean selected = isSelected(position);
        // Colour and background are set in both cases, so a recycled row never keeps the look of
        // its last position.
        name.setTextColor(context.getResources().getColor(selected ? R.color.theme_green : R.color.text_dark));
        convertView.setBackgroundResource(selected ? R.color.white : R.color.page_bg);
        return convertView;
    }

    /** Row i is selected when flags.get(i) is "ture". */
    protected boolean isSelected(int position) {
        // Any other value, including null, means not selected; calling equals on the literal
        // avoids a NullPointerException on a null flag.
        return "ture".equals(flags.get(position));
    }
}
