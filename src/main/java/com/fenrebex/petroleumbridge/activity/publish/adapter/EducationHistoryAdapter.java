/*
 * Shows each education entry of the given list as an item_experience row. The adapter keeps the
 * caller's list object, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;

import java.util.List;

/**
 * The education entries of a résumé: school, dates, degree and major.
 */
public class EducationHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<education> list;

    public EducationHistoryAdapter(Context context, List<education> list) {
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_experience, null);
        }
        // A recycled row has all three texts overwritten. Dates are joined with " - " and degree
        // and major with " | ", for example "本科 | X".
        education info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getSchoolname());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getStarttime() + " - " + info.getEndtime());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(info.getEducation() + " | " + info.getMajorname());
        return convertView;
    }
}
