/*
 * Binds a list of Probleminfo records to question rows that show avatar, nickname, level, title,
 * category name, time, answer count and an optional picture grid. Each getView call rebinds every
 * view, sets the grid's visibility from the record's picture list and installs a fresh avatar
 * click listener, so recycled rows carry nothing over. Tapping the avatar opens the information
 * activity with the record's mobilephone as the "username" extra. The caller's list is held by
 * reference, and a null list yields zero rows.
 */
package com.fenrebex.petroleumbridge.activity.consulting.bean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.PictureGridAdapter;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class ProblemListAdapter extends BaseAdapter {
    private Context mContext;
    List<Probleminfo> list1;
        /**
         * Overwritten on every bind that has pictures, so this field only refers to the grid
         * adapter made last; each row's grid keeps its own instance.
         */
        PictureGridAdapter adapter1;

    public ProblemListAdapter(Context mContext, List<Probleminfo> list) {
        this.mContext = mContext;
        this.list1 = list;
    }

    @Override
    public int getCount() {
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
        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_simeple_list, null);
            indicator.lm_img = (ImageView) convertView.findViewById(R.id.lm_img);
            indicator.lt_name = (TextView) convertView.findViewById(R.id.lt_name);
            indicator.lt_context = (TextView) convertView.findViewById(R.id.lt_context);
            indicator.question_griadview = (GridView) convertView.findViewById(R.id.question_griadview);
            indicator.lv_classification = (TextView) convertView.findViewById(R.id.lv_classification);
            indicator.lt_time = (TextView) convertView.findViewById(R.id.lt_time);
            indicator.lv_huida = (TextView) convertView.findViewById(R.id.lv_huida);
            indicator.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);
        convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_grade.setText("Lv "+list1.get(position).getLevel());
         // getPicture() must not return null, because size() is called on it here and again in the
         // next test.
         L.e("getPicture",list1.get(position).getPicture().size()+"");
        // A new PictureGridAdapter is built on each bind, so a recycled row never shows another
        // row's pictures. An empty list sets the grid to GONE so it takes no space.
        if (list1.get(position).getPicture().size()!=0){
            adapter1=new PictureGridAdapter(mContext,list1.get(position).getPicture());
            indicator.question_griadview.setAdapter(adapter1);
            indicator.question_griadview.setVisibility(View.VISIBLE);}
        else {
            indicator.question_griadview.setVisibility(View.GONE);
        }
        // 头像
        Glide.with(mContext).load(Connector.lll + list1.get(position).getHeader()).centerCrop()
                .into(indicator.lm_img);
        // The listener is replaced on each bind and looks the record up through the captured
        // position, so a recycled avatar opens the profile for the row it now shows.
        indicator.lm_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, information.class)
                        .putExtra("username",list1.get(position).getMobilephone()));
            }
        });
        indicator.lt_name.setText(list1.get(position).getNickname());
        // The title gets a fixed "问题：" prefix, and a null title shows as the word null after it.
        indicator.lt_context.setText("问题：" + list1.get(position).getTitle());
        // getType() must not return null, since getNames() is called on its result directly.
        indicator.lv_classification.setText(list1.get(position).getType().getNames());
        indicator.lt_time.setText(list1.get(position).getTime());
        // The count is appended unchanged, so a count of "4" reads "4人回答".
        indicator.lv_huida.setText(list1.get(position).getCount() + "人回答");
        return convertView;
    }

    public class Indicator {
        ImageView lm_img;//用户头像
        TextView lt_name, lt_context, lv_classification, lt_time, lv_huida, lv_grade;
        GridView question_griadview;//图片
    }
}
