/*
 * Adapter for category rows, each with a title and an inner grid of subcategory names; tapping a
 * subcategory opens classification_more_activity2 for it. Titles come from list and subcategories
 * come from Classificationinfo1 at the same index, so the two lists must line up. getView binds
 * the title, fills the inner grid through a NameGridAdapter and gives that grid a
 * SubcategoryClickListener that remembers the outer row.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.NameGridAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;

import java.util.ArrayList;
import java.util.List;

public class gridview_adapter2 extends BaseAdapter {
    private Context mContext;
    List<String> list;
    /**
     * These lists are fields, made anew for whichever row is being bound, so each row's inner grid
     * keeps its own names.
     */
    List<String> list2 = new ArrayList<>();
    List<String> list1 = new ArrayList<>();
    List<Classificationinfo> Classificationinfo1;
    private Activity activity;

    public gridview_adapter2(Context mContext, List<String> list, List<Classificationinfo> Classificationinfo1) {
        this.mContext = mContext;
        this.list = list;
        this.Classificationinfo1 = Classificationinfo1;
    }

    @Override
    public int getCount() {

        // A null title list counts as zero rows.
        return list != null ? list.size() : 0;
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
        Indicator indicator;
        // Recycled rows reuse the views cached in the Indicator tag; only a new row is inflated
        // and looked up.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.graidview, null);
            indicator.gallery = (GridView) convertView.findViewById(R.id.gallery);
            indicator.lv_titlname = (TextView) convertView.findViewById(R.id.lv_titlname);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_titlname.setText(list.get(position));
        list2 = new ArrayList<>();
        list1 = new ArrayList<>();
        // Uses the same index as the title; an empty subcategory list leaves the inner grid with
        // no cells.
        int count = Classificationinfo1.get(position).getList().size();
        L.e("kl", count + "");
        for (int j = 0; j < count; j++) {
            list2.add(Classificationinfo1.get(position).getList().get(j).getNames());
            list1.add(Classificationinfo1.get(position).getList().get(j).getId());
        }
        indicator.gallery.setAdapter(new NameGridAdapter(mContext, list2));
        // The listener is replaced on every bind, so a recycled row always reports the position it
        // currently shows.
        indicator.gallery.setOnItemClickListener(new SubcategoryClickListener(position));

        return convertView;
    }

    public class SubcategoryClickListener implements AdapterView.OnItemClickListener {
        /**
         * Outer row index; combined with the inner tap position it picks one subcategory, for
         * example row 1, cell 3 gives Classificationinfo1.get(1).getList().get(3).
         */
        int selectedPosition;

        public SubcategoryClickListener(int position) {
            selectedPosition = position;
        }

        /**
         * 跳进更多分类
         *
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // mContext is cast to Activity to start the screen, so the adapter needs an Activity
            // context; the current screen is not finished and stays open beneath the new one.
            Intent intent5 = new Intent(mContext, classification_more_activity2.class);
            // "classid" and "name" are the keys classification_more_activity2 reads in onCreate;
            // it uses the id for its expert query and the name as its title.
            intent5.putExtra("classid", Classificationinfo1.get(selectedPosition).getList().get(position).getId());
            intent5.putExtra("name", Classificationinfo1.get(selectedPosition).getList().get(position).getNames());
            ((Activity) mContext).startActivity(intent5);
        }
    }


    public class Indicator {
        public GridView gallery;
        TextView lv_titlname;
    }
}
