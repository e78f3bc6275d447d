package com.fenrebex.petroleumbridge.toolclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the phone contacts who don't use the app, sorted by letter (the first row of a letter
 * shows it), each with an invite button: "false" in flags at the contact's place means invited.
 * The search filter keeps the contacts whose name or number holds the text; flags and the
 * button's tag (handed to Callback) always use the contact's place in the whole list.
 */
public class moblebookadapter extends BaseAdapter implements Filterable, SectionIndexer {
    private final Context context;
    private final int resource;
    private final List<phonell> contacts;
    private final List<String> flags;
    private final Callback callback;
    /** The contacts the search keeps; null while nothing is searched. */
    private List<phonell> shown;

    /** Told of a tap on a row's invite button; the button's tag is the contact's Integer place. */
    public interface Callback {
        void click(View v);
    }

    public moblebookadapter(Context context, int resource, List<phonell> contacts, List<String> flags, Callback callback) {
        this.context = context;
        this.resource = resource;
        this.contacts = contacts;
        this.flags = flags;
        this.callback = callback;
    }

    private List<phonell> rows() {
        return shown == null ? contacts : shown;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public phonell getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        phonell item = getItem(position);
        int place = contacts.indexOf(item);
        TextView letter = (TextView) convertView.findViewById(R.id.cityid);
        boolean first = position == 0 || !item.getHeader().equals(getItem(position - 1).getHeader());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(item.getHeader());
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.phone)).setText("手机联系人：" + item.getPhone());
        TextView invite = (TextView) convertView.findViewById(R.id.unread_msg_number);
        if (place < flags.size() && "false".equals(flags.get(place))) {
            invite.setText("已邀请");
            invite.setTextColor(context.getResources().getColor(R.color.gray));
            invite.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            invite.setText("邀请");
            invite.setTextColor(context.getResources().getColor(R.color.white));
            invite.setBackgroundResource(R.drawable.backguang_rad);
        }
        invite.setTag(place);
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.click(v);
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    return results;
                }
                String text = constraint.toString();
                List<phonell> kept = new ArrayList<>();
                for (phonell contact : new ArrayList<>(contacts)) {
                    if (contact.getName().contains(text) || contact.getPhone().contains(text)) {
                        kept.add(contact);
                    }
                }
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<phonell>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /** First row whose letter is the given character, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String header = getItem(i).getHeader();
            if (header != null && header.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getHeader().charAt(0);
    }
}
