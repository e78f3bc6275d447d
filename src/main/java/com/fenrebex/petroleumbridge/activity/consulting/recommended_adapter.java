/*
 * Binds recommended users to rows that show the avatar, nickname, level, two badges, a "goodat"
 * text, and answer and adoption counts. Tapping the avatar opens information, passing the user's
 * mobile phone as "username". Rows are reused through the Indicator holder, and every field is set
 * again on each bind.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class recommended_adapter extends BaseAdapter {
    private Context mContext;
    List<Recommend> list;


    public recommended_adapter(Context mContext, List<Recommend> list) {

        this.mContext = mContext;
        this.list = list;


    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data exists.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return 3;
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
            convertView = View.inflate(mContext, R.layout.item_adopt_list, null);
            indicator.lm_lmg = (ImageView) convertView.findViewById(R.id.lm_lmg);
            indicator.lv_name = (TextView) convertView.findViewById(R.id.lv_name);
            indicator.lv_dengj = (TextView) convertView.findViewById(R.id.lv_dengj);
            indicator.zhhuanj = (ImageView) convertView.findViewById(R.id.zhhuanj);
            indicator.qiye = (ImageView) convertView.findViewById(R.id.qiye);
            indicator.context = (TextView) convertView.findViewById(R.id.context);
            indicator.huida = (TextView) convertView.findViewById(R.id.huida);
            indicator.lv_caina = (TextView) convertView.findViewById(R.id.lv_caina);


            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }

        // 设置数据
        Glide.with(mContext).load(Connector.lll + list.get(position).getHeader()).centerCrop().into(indicator.lm_lmg);
        // The listener is replaced on each bind and captures the current position, so a recycled
        // row opens the right user.
        indicator.lm_lmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list.get(position).getMobilephone()));


            }
        });

        indicator.lv_name.setText(list.get(position).getNickname());
        // A Classificationwzzid of "0" hides the zhhuanj badge and any other value shows it; for
        // example, "12" shows it.
        String zhuaj = list.get(position).getClassificationwzzid();
        int qiye = list.get(position).getCompanyid();
        // For example, level 3 is shown as "Lv 3".
        indicator.lv_dengj.setText("Lv " + list.get(position).getLevel());
        // Both branches set visibility, because a recycled row may still carry the badge state of
        // an earlier user.
        if (!zhuaj.equals("0")) {
            indicator.zhhuanj.setVisibility(View.VISIBLE);
        } else {
            indicator.zhhuanj.setVisibility(View.GONE);
        }

        // A companyid other than 0 shows the qiye badge.
        if (qiye != 0) {
            indicator.qiye.setVisibility(View.VISIBLE);
        } else {
            indicator.qiye.setVisibility(View.GONE);
        }

        indicator.context.setText(list.get(position).getGoodat());
        // The counts get a text suffix; for example, 5 answers are shown as "5个回答".
        indicator.huida.setText(list.get(position).getAnswer_num()+"个回答");
        indicator.lv_caina.setText(list.get(position).getCaina_num() +"个被采纳");


        return convertView;
    }

    public class Indicator {
        ImageView lm_lmg;
        ImageView zhhuanj;
        ImageView qiye;


        TextView lv_name;
        TextView lv_dengj;
        TextView context;
        TextView huida;
        TextView lv_caina;

    }


}
