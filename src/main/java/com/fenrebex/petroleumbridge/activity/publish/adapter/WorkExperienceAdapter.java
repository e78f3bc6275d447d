/*
 * Fills a ListView with one row per jianl entry in the given list. Each row inflates
 * item_experience and sets three text fields from the entry's getters. The adapter keeps the
 * caller's list reference, so later changes to that list show after notifyDataSetChanged.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;

import java.util.List;

/**
 * The work entries of a résumé: position and company, dates and pay.
 */
public class WorkExperienceAdapter extends BaseAdapter {
    private Context context;
    private List<jianl> list;

    public WorkExperienceAdapter(Context context, List<jianl> list) {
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
        // Only new rows inflate the layout. A recycled row already has it, but its text views are
        // looked up again on each bind because no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_experience, null);
        }
        // The strings are joined with Java concatenation, so position X at company Y shows as "X |
        // Y". A null part shows as the word null.
        jianl info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getPositionname() + " | " + info.getCorporatename());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getStarttime() + " - " + info.getEndtime());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(info.getSalary());
        return convertView;
    }
}
