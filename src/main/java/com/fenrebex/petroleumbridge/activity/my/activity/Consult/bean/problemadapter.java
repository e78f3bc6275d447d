/*
 * Binds a list of Probleminfo question records to list-view rows, inflating one item_simeple_list
 * row per record. getView reuses recycled rows through the Indicator holder stored as each row's
 * tag, so the child-view lookups run once per inflated row. Each row shows the asker's avatar
 * (loaded with Glide), name, title, classification, time and answer count. It also shows a nested
 * picture grid, filled by a fresh PictureGridAdapter only when the record has pictures.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.PictureGridAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class problemadapter extends BaseAdapter {
    private String[] image = new String[]{
            Connector.lll + "uploads/banner1.png",
            Connector.lll + "uploads/banner2.png",
            Connector.lll + "uploads/banner3.png"
    };
    /**
     * Replaced on every getView call for a row with pictures, so it refers only to the grid
     * adapter of the most recently bound such row.
     */
    PictureGridAdapter adapter1;
    List<Probleminfo> list1;
    private Context mContext;
    public problemadapter(Context mContext, List<Probleminfo> list1) {
        this.mContext = mContext;
        this.list1=list1;
    }

    @Override
    public int getCount() {
        // Reports the list size, or 6 rows when the adapter was built with a null list.
        return list1!=null?list1.size():6;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator ;
        if (null == convertView) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_simeple_list, null);

            indicator.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
            indicator.lt_name= (TextView) convertView.findViewById(R.id.lt_name);
            indicator.lt_context= (TextView) convertView.findViewById(R.id.lt_context);
            indicator.question_griadview= (GridView) convertView.findViewById(R.id.question_griadview);
            indicator.lv_classification= (TextView) convertView.findViewById(R.id.lv_classification);
            indicator.lt_time= (TextView) convertView.findViewById(R.id.lt_time);
            indicator.lv_huida= (TextView) convertView.findViewById(R.id.lv_huida);
            indicator.lv_grade= (TextView) convertView.findViewById(R.id.lv_grade);
            // Hidden only here, at inflation; binding never changes it, so recycled rows keep the
            // grade view hidden as well.
            indicator.lv_grade.setVisibility(View.GONE);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }

        // An empty picture list hides the nested grid; a non-empty one gets a new adapter over
        // that record's pictures.
        if(list1.get(position).getPicture().size()==0){
            indicator.question_griadview.setVisibility(View.GONE);
        }else  {
            // a recycled row may have hidden the grid
            indicator.question_griadview.setVisibility(View.VISIBLE);
            adapter1=new PictureGridAdapter(mContext, list1.get(position).getPicture());
            indicator.question_griadview.setAdapter(adapter1);
        }
        // The avatar path from the record is appended to the Connector.lll prefix to form the load
        // address.
        Glide.with(mContext)
                .load(Connector.lll+list1.get(position).getUser().getHeader())
                .centerCrop()
                .into(indicator.lm_img);
        indicator.lt_name.setText(list1.get(position).getUser().getNickname());
        indicator.lt_context.setText(list1.get(position).getTitle());
        // Joins the parent id and the name with a dash; for example, pid 3 and names "Drilling"
        // give "3-Drilling".
        indicator.lv_classification.setText(""+list1.get(position).getClassificationwzzid().getPid()+"-"+list1.get(position).getClassificationwzzid().getNames());
        indicator.lt_time.setText(list1.get(position).getTime());
        // The count is followed by a fixed suffix, so a count of 5 shows as "5人回答".
        indicator.lv_huida.setText(""+list1.get(position).getCount()+"人回答");
        return convertView;
    }

    /**
     * Row view holder that keeps the child views of one inflated row, so getView can rebind them
     * without searching the layout again.
     */
    public class Indicator {
        ImageView lm_img;
        TextView  lt_name;
        TextView  lt_context;
        GridView  question_griadview;
        TextView  lv_classification;
        TextView  lt_time;
        TextView  lv_huida;
        TextView  lv_grade;
    }

}
