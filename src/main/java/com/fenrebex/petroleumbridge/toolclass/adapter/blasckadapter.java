/*
 * Adapts three parallel lists to item_blacklist rows. The row count and the items come from
 * usernames alone. nicknames and headers may be shorter, and each is bounds-checked before use. A
 * missing or empty nickname shows the chat name, and a missing or empty header loads no picture.
 */
package com.fenrebex.petroleumbridge.toolclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * Rows of the blacklist: each blocked user's avatar and nickname, the three lists index-aligned
 * with the blocked chat names.
 */
public class blasckadapter extends BaseAdapter {
    private final Context context;
    private final List<String> nicknames;
    private final List<String> usernames;
    private final List<String> headers;

    public blasckadapter(Context context, List<String> nicknames, List<String> usernames, List<String> headers) {
        this.context = context;
        this.nicknames = nicknames;
        this.usernames = usernames;
        this.headers = headers;
    }

    @Override
    public int getCount() {
        // Only usernames sets the number of rows; the other two lists never change the count.
        return usernames.size();
    }

    @Override
    public String getItem(int position) {
        return usernames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blacklist, parent, false);
        }
        // If usernames has 3 entries and nicknames has 2, the third row falls back to "" and so
        // shows its chat name.
        String nickname = position < nicknames.size() ? nicknames.get(position) : "";
        ((TextView) convertView.findViewById(R.id.name)).setText("".equals(nickname) ? usernames.get(position) : nickname);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        if (position < headers.size() && !"".equals(headers.get(position))) {
            // The picture's address is the header path appended to Connector.lll.
            Glide.with(context).load(Connector.lll + headers.get(position)).centerCrop().into(avatar);
        }
        return convertView;
    }
}
