/*
 * Feeds a list of strings into a grid, one text cell per entry, and reuses cell views through a
 * ViewHolder kept in each view's tag. The list passed to the constructor is held by reference and
 * must not be null, since getCount calls size() on it without a check.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

public class NameGridAdapter extends BaseAdapter {
    private Context mContext;
    List<String> list1;
    List<String> list2;

    public NameGridAdapter(Context context, List<String> list) {
        mContext = context;
        list1 = list;
    }

    @Override
    public int getCount() {
        return list1.size();
    }

    @Override
    public Object getItem(int i) {
        return list1.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (conView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the root of
            // graidview_allcat are not applied; the grid supplies the cell's layout parameters.
            conView = View.inflate(mContext, R.layout.graidview_allcat, null);
            holder.tv_title = (TextView) conView.findViewById(R.id.lv_titlname);
            conView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
        }
        holder.tv_title.setText(list1.get(position));


        return conView;
    }
    public class ViewHolder {
        private TextView tv_title;
    }

}
