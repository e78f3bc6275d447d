/*
 * Binds each Recruitinfo in the caller's list to a row showing the position name, the pay, the
 * company and place joined by two spaces, and the résumé title after a fixed label.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Recruitinfo;

import java.util.List;

/**
 * Rows of the positions applied to: position, pay, company and place, and the résumé sent.
 */
public class deliveryAdapter extends BaseAdapter {
    private final Context context;
    private final List<Recruitinfo> list;

    public deliveryAdapter(Context context, List<Recruitinfo> list) {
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
            // Recycled rows are reused, and all four texts are set again each time, so nothing is
            // left over from an earlier row.
            convertView = View.inflate(context, R.layout.item_delivery, null);
        }
        // The texts below are joined by plain concatenation, so a missing part prints as "null";
        // for example, company A with no address gives "A  null".
        Recruitinfo posting = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(posting.getName());
        ((TextView) convertView.findViewById(R.id.tv_monthly)).setText(posting.getMonthly());
        ((TextView) convertView.findViewById(R.id.tv_company)).setText(posting.getCompanyname() + "  " + posting.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_resume)).setText("投递简历：" + posting.getResumetitle());
        return convertView;
    }
}
