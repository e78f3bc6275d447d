/*
 * Shows the fixed NAMES array as item_navigation rows, with positions 0 to 5 in array order; for
 * example, position 3 is 发项目.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

/**
 * The six entries of the publish menu, in the order NavigationActivity reads them by position.
 */
public class NavigationAdapter extends BaseAdapter {
    /**
     * 我要设备, 我有设备 and 发项目 are the same strings that PublishNeedEquipment compares its stye extra
     * against.
     */
    private static final String[] NAMES = {"我要设备", "我有设备", "求职", "发项目", "专业服务", "发问题"};
    private Context context;

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_navigation, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_navigation)).setText(NAMES[position]);
        return convertView;
    }
}
