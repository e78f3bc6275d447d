/*
 * Adapter for a list of category titles where each row holds an inner grid of subcategory names;
 * choosing a subcategory stores it through UuidUtil.AddList and closes the hosting activity. list
 * gives the row titles and Classificationinfo1 gives each row's subcategories at the same index,
 * so both lists must have the same length and order. Each getView builds fresh name and id lists
 * for its row, hands the names to a NameGridAdapter and attaches a SubcategoryClickListener that
 * carries the row position.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.app.Activity;
import android.content.Context;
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
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

public class gridview_adapter extends BaseAdapter {
    private Context mContext;
    List<String> list;
    List<String> list2;
    List<String> list1;
    List<Classificationinfo> Classificationinfo1;
    private Activity activity;

    public gridview_adapter(Context mContext, List<String> list, List<Classificationinfo> Classificationinfo1) {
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
        // Rows are recycled: the Indicator tag caches the title and grid views, so findViewById
        // runs only when a row is first inflated.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.graidview, null);
            indicator.gallery=(GridView)convertView.findViewById(R.id.gallery);
            indicator.lv_titlname=(TextView)convertView.findViewById(R.id.lv_titlname);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_titlname.setText(list.get(position));
        list2 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2.clear();
        list1.clear();
        // Reads the subcategories at the same index as the title, so Classificationinfo1 must have
        // an entry for every title.
        int count = Classificationinfo1.get(position).getList().size();
        L.e("kl", count + "");
        for (int j = 0; j < count; j++) {
            list2.add(Classificationinfo1.get(position).getList().get(j).getNames());
            list1.add(Classificationinfo1.get(position).getList().get(j).getId());
        }
        // A new grid adapter on each bind keeps a recycled row from showing the names of the row
        // it displayed before.
        indicator.gallery.setAdapter(new NameGridAdapter(mContext, list2));
        indicator.gallery.setOnItemClickListener(new SubcategoryClickListener(position));

        return convertView;
    }

    /**
     * Remembers the outer row so the inner grid's tap position can be resolved to one subcategory:
     * row 2, cell 0 gives Classificationinfo1.get(2).getList().get(0).
     */
    public class SubcategoryClickListener implements AdapterView.OnItemClickListener {
        int selectedPosition;

        public SubcategoryClickListener(int position) {
            selectedPosition = position;
        }

        /**
         * 保存选中的分类并关闭当前界面
         * @param parent
         * @param view
         * @param position
         * @param id
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The name and id of the tapped subcategory are stored, then mContext is cast to
            // Activity and finished, so this adapter must be built with an Activity as its
            // context.
            UuidUtil.AddList(mContext, Classificationinfo1.get(selectedPosition).getList().get(position).getNames(), Classificationinfo1.get(selectedPosition).getList().get(position).getId());
            ((Activity) mContext).finish();
        }
    }


    public class Indicator {
        public GridView gallery;
        TextView lv_titlname;
    }
}
