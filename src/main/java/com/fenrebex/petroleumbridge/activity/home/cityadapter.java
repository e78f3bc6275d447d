package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Bean.city;

import java.util.List;

/**
 * Rows of the city list, sorted by letter; the first row of each letter shows the letter above
 * the name. The side bar finds a letter's first row through getPositionForSection.
 */
public class cityadapter extends ArrayAdapter<city> implements SectionIndexer {
    private final int resource;

    public cityadapter(Context context, int resource, List<city> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        city item = getItem(position);
        TextView letter = convertView.findViewById(R.id.cityid);
        String id = item.getId() == null ? "" : item.getId();
        boolean first = position == 0 || !id.equals(getItem(position - 1).getId());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(id);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /** First row whose letter is the given character, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String id = getItem(i).getId();
            if (id != null && id.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return getItem(position).getId().charAt(0);
    }
}
