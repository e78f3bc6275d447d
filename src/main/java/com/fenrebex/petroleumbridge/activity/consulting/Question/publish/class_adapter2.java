/*
 * Binds a list of CategoryExpert records to rows that show avatar, nickname, level, goodat text
 * and answer and adoption counts, plus two icons whose visibility follows classificationwzzid and
 * companyid. Each getView call rebinds the row in full, including visibility and the avatar click
 * listener, so nothing from a previously shown record survives view recycling. Tapping the avatar
 * opens the information activity with the record's mobilephone as the "username" extra. The
 * caller's list is held by reference, so changes to it show once the adapter is told its data
 * changed.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that draws one CategoryExpert per row from item_adopt_list. Each row view carries its
 * Indicator in the tag, so recycled views skip the lookups.
 */
public class class_adapter2 extends BaseAdapter {
    List<CategoryExpert> list = new ArrayList<>();
    List<CategoryExpert> list1 = new ArrayList<>();
    private Context mContext;

    /**
     * Replaces the empty default list with the caller's list object itself; a null list is
     * accepted and makes getCount return 0.
     */
    public class_adapter2(Context mContext, List<CategoryExpert> list) {
        this.mContext=mContext;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check, so it throws if the list is null or position is outside 0 to
        // size-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        class_adapter2.Indicator indicator = null;
        if (convertView==null) {
            indicator = new class_adapter2.Indicator();
            convertView = View.inflate(mContext, R.layout.item_adopt_list, null);
            indicator.lm_lmg=(ImageView)convertView.findViewById(R.id.lm_lmg);
            indicator.lv_name=(TextView)convertView.findViewById(R.id.lv_name);
            indicator.lv_dengj=(TextView)convertView.findViewById(R.id.lv_dengj);
            indicator.zhhuanj=(ImageView)convertView.findViewById(R.id.zhhuanj);
            indicator.qiye=(ImageView)convertView.findViewById(R.id.qiye);
            indicator.context=(TextView)convertView.findViewById(R.id.context);
            indicator.huida=(TextView)convertView.findViewById(R.id.huida);
            indicator.lv_caina=(TextView)convertView.findViewById(R.id.lv_caina);

            convertView.setTag(indicator);
        }else {
            indicator=(class_adapter2.Indicator)convertView.getTag();
        }
        String zhuaj=list.get(position).getClassificationwzzid();
        int qiye=list.get(position).getCompanyid();
        // classificationwzzid must not be null, because equals is called on it. Any value other
        // than "0" shows the zhhuanj icon, "0" hides it.
        if(!zhuaj.equals("0")) {
            indicator.zhhuanj.setVisibility(View.VISIBLE);
        } else indicator.zhhuanj.setVisibility(View.GONE);
        // A nonzero companyid shows the qiye icon, 0 hides it.
        if(qiye!=0){
            indicator.qiye.setVisibility(View.VISIBLE);
        } else indicator.qiye.setVisibility(View.GONE);
        // 头像
        Glide.with(mContext).load(Connector.lll + list.get(position).getHeader()).centerCrop()
                .placeholder(R.drawable.touxiang)
                .into(indicator.lm_lmg);
        // A fresh listener is set on each bind, and it looks the record up through the captured
        // position when clicked, so a recycled avatar opens the profile of the row it now shows.
        indicator.lm_lmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, information.class)
                        .putExtra("username",list.get(position).getMobilephone()));
            }
        });

        indicator.lv_name.setText(list.get(position).getNickname());
        // A null level or count concatenates as the text null, as in "Lv null"; a level of "3"
        // shows as "Lv 3".
        indicator.lv_dengj.setText("Lv "+list.get(position).getLevel());
        indicator.context.setText(list.get(position).getGoodat());
        indicator.huida.setText(list.get(position).getAnswer_num()+"个回答");
        indicator.lv_caina.setText(list.get(position).getCaina_num()+"个被采纳");


        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on later binds.
     */
    public class Indicator{
        ImageView lm_lmg,qiye,zhhuanj;
        TextView lv_name,lv_dengj,context,huida,lv_caina;

    }

}
