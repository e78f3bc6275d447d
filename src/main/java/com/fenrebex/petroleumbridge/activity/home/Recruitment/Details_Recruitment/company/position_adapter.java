/*
 * Lists a company's positions from a list of recruitinfo, binding four text views per row. Views
 * are recycled but not cached, so each bind looks up the four children again.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean.recruitinfo;

import java.util.List;

/**
 * The open positions of a company: title, pay, place and date.
 */
public class position_adapter extends BaseAdapter {
    private Context context;
    private List<recruitinfo> list;

    public position_adapter(Context context, List<recruitinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; it is read directly without a null check.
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
        // Only new rows inflate the layout; a recycled view is rebound with the next position's
        // data.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_position, null);
        }
        recruitinfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_monthly)).setText("￥" + info.getMonthly());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(info.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getRtime());
        return convertView;
    }
}
