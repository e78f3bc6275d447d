/*
 * Binds each Resumeinfo to a row with a title, a time and a state text. The state text depends on
 * manage: it shows the is_public flag when managing, and a check mark from the parallel flags list
 * when picking.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;

import java.util.List;

/**
 * My résumés. Managing them (manage true) each row tells whether it is public; picking one
 * (manage false) the row whose flag is "true" is marked as chosen.
 */
public class Myadapter extends BaseAdapter {
    private Context context;
    private List<Resumeinfo> list;
    /**
     * Matches list by index; it may be shorter, and a missing entry counts as not chosen.
     */
    private List<String> flags;
    private boolean manage;

    public Myadapter(Context context, List<Resumeinfo> list, List<String> flags, boolean manage) {
        this.context = context;
        this.list = list;
        this.flags = flags;
        this.manage = manage;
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
            convertView = View.inflate(context, R.layout.item_resume, null);
        }
        Resumeinfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getTime());
        TextView state = (TextView) convertView.findViewById(R.id.tv_state);
        if (manage) {
            // "1" means public; any other value, null included, shows 未公开.
            state.setText("1".equals(info.getIs_public()) ? "已公开" : "未公开");
        } else {
            // The size check keeps a shorter flags list from throwing; for example, with three
            // rows and two flags, row 2 shows no mark.
            state.setText(position < flags.size() && "true".equals(flags.get(position)) ? "✓" : "");
        }
        return convertView;
    }
}
