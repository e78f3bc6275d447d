/*
 * Adapts a list of group titles to rows that each hold a title and a nested GridView of that
 * group's sub-category names. The row position is the index into both the title list and
 * classificationinfo, so the two lists must line up. Tapping a nested cell writes that
 * sub-category's name and id into static APP fields and finishes the hosting activity.
 */
package com.fenrebex.petroleumbridge.activity.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.NameGridAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;

import java.util.ArrayList;
import java.util.List;

public class classadapter extends BaseAdapter {
    private Context context;
    private List<String> list1;
    private List<Classificationinfo> classificationinfo;
    List<String> list2;
    List<String> list3;

    /**
     * The context is later cast to Activity on a click, so it must be an Activity;
     * classificationinfo needs at least as many entries as list has titles.
     */
    public classadapter(Context context, List<String> list, List<Classificationinfo> classificationinfo) {
        this.context = context;
        this.list1 = list;
        this.classificationinfo = classificationinfo;
    }

    @Override
    public int getCount() {
        // A null title list yields zero rows instead of failing.
        return list1 != null ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: inflate and look up the two views once, then reuse them from the tag
        // when a row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.graidview, null);
            holder.gallery = (GridView) convertView.findViewById(R.id.gallery);
            holder.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lv_titlname.setText(list1.get(position));

        // The sub-category names are rebuilt on every bind, and a new NameGridAdapter and listener
        // replace those left from the row's previous position; a group with 3 sub-entries yields a
        // 3-cell grid.
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list2.clear();
        list3.clear();
        int subCount = classificationinfo.get(position).getList().size();
        L.e("kl", "" + subCount);
        for (int j = 0; j < subCount; j++) {
            list2.add(classificationinfo.get(position).getList().get(j).getNames());
            list3.add(classificationinfo.get(position).getList().get(j).getId());
        }
        L.e("gridaview" + list2.toString());
        holder.gallery.setAdapter(new NameGridAdapter(context, list2));
        // The listener captures this row's position so a click maps back to
        // classificationinfo.get(position), while the grid cell index picks the entry inside it.
        holder.gallery.setOnItemClickListener(new SubCategoryClickListener(position) {

        });
        return convertView;
    }

    class ViewHolder {
        public GridView gallery;
        TextView lv_titlname;

    }

    /**
     * Stores the chosen sub-category of the given group and closes the activity.
     */
    public class SubCategoryClickListener implements AdapterView.OnItemClickListener {
        /**
         * Index of the group in classificationinfo.
         */
        int psn;

        public SubCategoryClickListener(int i) {
            this.psn = i;

        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The choice is handed back through static APP fields, not an activity result.
            APP.professional = classificationinfo.get(psn).getList().get(position).getNames();
            APP.Professionalid = classificationinfo.get(psn).getList().get(position).getId();
            ((Activity) context).finish();
        }
    }

}
