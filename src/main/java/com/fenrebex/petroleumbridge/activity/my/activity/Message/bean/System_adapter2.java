package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.News;

import java.util.List;

/**
 * Rows of the replies and invitations: who did what (the title), what they wrote and when.
 */
public class System_adapter2 extends BaseAdapter {
    private final Context context;
    private final List<News> list;

    public System_adapter2(Context context, List<News> list) {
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
            convertView = View.inflate(context, R.layout.item_message_reply, null);
        }
        News news = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(news.getCount());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(news.getTimes());
        return convertView;
    }
}
