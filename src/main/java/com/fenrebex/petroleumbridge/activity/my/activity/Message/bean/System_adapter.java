/*
 * Adapts a list of News to rows showing the title, time and text. The layout is chosen through the
 * constructor, so subclasses reuse the same binding with another layout that has the same three
 * TextView ids.
 */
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
 * Rows of the system and expiry notices: title, time and the start of the text.
 */
public class System_adapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it appear after notifyDataSetChanged.
     */
    private final List<News> list;
    private final int layout;

    public System_adapter(Context context, List<News> list) {
        this(context, list, R.layout.item_message_system);
    }

    /** The same rows, drawn from another layout with the same views. */
    protected System_adapter(Context context, List<News> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, and all three texts are set again on every call, so no
            // text is left over from an earlier row.
            convertView = View.inflate(context, layout, null);
        }
        News news = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(news.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(news.getTimes());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(news.getCount());
        return convertView;
    }
}
