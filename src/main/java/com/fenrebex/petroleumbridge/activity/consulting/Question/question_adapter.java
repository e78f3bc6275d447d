/*
 * Binds question beans into list rows that show the author's avatar, name and level, the title,
 * category, age and answer count, plus a picture grid when the question has pictures. getView
 * recycles row views through an Indicator tag and rebinds every field on each call, including the
 * picture grid's visibility and the avatar click, so a reused row keeps nothing from its previous
 * question. Tapping an avatar opens the information screen for that author's mobile phone.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.PictureGridAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.question;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class question_adapter extends BaseAdapter {
    private Context mContext;
    List<question> list1;
    PictureGridAdapter adapter1;

    public question_adapter(Context mContext, List<question> list1) {
        this.mContext = mContext;
        this.list1 = list1;

    }

    @Override
    public int getCount() {

        // Returns the size of list1 either way, so list1 must not be null.
        return list1.size() != 0 ? list1.size() : 0;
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
        Indicator indicator;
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
            //将convertView与Indicator绑定在一起
            convertView.setTag(indicator);
        } else {
            //取出Indicator
            indicator = (Indicator) convertView.getTag();
        }
        indicator.lv_grade.setText("Lv " + list1.get(position).getLevel());
        // Both branches set visibility, so a recycled row that showed pictures is hidden again
        // when the new question has none; getPicture must not return null.
        if (list1.get(position).getPicture().size() != 0) {
            // adapter1 is overwritten on each bind and only holds the picture adapter of the last
            // row bound.
            adapter1 = new PictureGridAdapter(mContext, list1.get(position).getPicture());
            indicator.question_griadview.setAdapter(adapter1);
            indicator.question_griadview.setVisibility(View.VISIBLE);
        } else {
            indicator.question_griadview.setVisibility(View.GONE);

        }
        // The header value is appended to the Connector.lll prefix to form the image address,
        // cropped to fill the avatar view.
        Glide.with(mContext)
                .load(Connector.lll + list1.get(position).getHeader())
                .centerCrop().into(indicator.lm_img);
        indicator.lm_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so this listener opens the author of the row it was bound
                // for; the extra is that author's mobile phone under the key "username".
                mContext.startActivity(new Intent(mContext, information.class).putExtra("username",list1.get(position).getMobilephone()));
            }
        });
        indicator.lt_name.setText(list1.get(position).getNickname());
        indicator.lt_context.setText(list1.get(position).getTitle());
        // Shown as pid, a dash and the category name, so pid 3 and name X give "3-X";
        // getClassificationid must not return null.
        indicator.lv_classification.setText(list1.get(position).getClassificationid().getPid() + "-" + list1.get(position).getClassificationid().getNames());
        indicator.lt_time.setText(list1.get(position).getTime() + "小时前");
        // The count is a string: an empty value shows "0人回答", while "5" shows "5人回答".
        if (list1.get(position).getCount().equals("")) {
            indicator.lv_huida.setText(list1.get(position).getCount() + "0人回答");
        } else {
            indicator.lv_huida.setText(list1.get(position).getCount() + "人回答");
        }

        return convertView;
    }


    public class Indicator {
        ImageView lm_img;
        TextView lt_name, lt_context, lt_time, lv_classification, lv_huida, lv_grade;
        GridView question_griadview;
    }

}
