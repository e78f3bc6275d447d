package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

/**
 * The deadline and price orders of the project filter (a list refilled in place), the one set by
 * setSelectItem shown as chosen.
 */
public class String_adapter3 extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int selectItem = -1;

    public String_adapter3(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /** Marks row i as chosen; -1 chooses none. */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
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
        boolean selected = position == selectItem;
        name.setTextColor(context.getResources().getColor(selected ? R.color.theme_green : R.color.text_dark));
        convertView.setBackgroundResource(selected ? R.color.white : R.color.page_bg);
        return convertView;
    }
}
