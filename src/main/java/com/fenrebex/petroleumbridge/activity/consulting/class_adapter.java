/*
 * Renders Recommend items as item_adopt_list rows, with the same row binding used for adopted
 * answers and a placeholder while the avatar loads. A view holder in each row's tag avoids
 * repeated lookups, the avatar click opens the information screen keyed by mobile phone, and the
 * two badges follow classificationwzzid and companyid.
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

import java.util.ArrayList;
import java.util.List;

public class class_adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor's list, which is kept rather than copied, so the caller's
     * changes show after notifyDataSetChanged.
     */
    List<Recommend> list = new ArrayList<>();
    List<Recommend> list1 = new ArrayList<>();


    public class_adapter(Context mContext, List<Recommend> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public int getCount() {
        // Returns the list size, 0 for an empty list.
        return list.size() != 0 ? list.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Indicator mViewHolder = null;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            mViewHolder = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_adopt_list, null);
            mViewHolder.lm_lmg = (ImageView) convertView.findViewById(R.id.lm_lmg);
            mViewHolder.lv_name = (TextView) convertView.findViewById(R.id.lv_name);
            mViewHolder.lv_dengj = (TextView) convertView.findViewById(R.id.lv_dengj);
            mViewHolder.zhhuanj = (ImageView) convertView.findViewById(R.id.zhhuanj);
            mViewHolder.qiye = (ImageView) convertView.findViewById(R.id.qiye);
            mViewHolder.context = (TextView) convertView.findViewById(R.id.context);
            mViewHolder.huida = (TextView) convertView.findViewById(R.id.huida);
            mViewHolder.lv_caina = (TextView) convertView.findViewById(R.id.lv_caina);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (Indicator) convertView.getTag();
        }
        // The placeholder shows while the avatar loads, so a recycled row does not keep the
        // previous user's picture meanwhile.
        Glide.with(mContext)
                .load(Connector.lll + list.get(position).getHeader())
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .into(mViewHolder.lm_lmg);
        // Set on every bind so a recycled row opens the user at its current position, passed as
        // "username".
        mViewHolder.lm_lmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, information.class)
                .putExtra("username",list.get(position).getMobilephone()));

            }
        });
        mViewHolder.lv_name.setText(list.get(position).getNickname());
        mViewHolder.lv_dengj.setText("Lv " + list.get(position).getLevel());
        String zhuaj = list.get(position).getClassificationwzzid();
        int qiye = list.get(position).getCompanyid();
        // Any classificationwzzid other than "0" shows the badge, e.g. "12" shows it and "0" hides
        // it; both branches set visibility because recycled rows keep their last state.
        if (!zhuaj.equals("0")) {
            mViewHolder.zhhuanj.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.zhhuanj.setVisibility(View.GONE);
        }
        // A nonzero companyid shows the company badge, 0 hides it.
        if (qiye != 0) {
            mViewHolder.qiye.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.qiye.setVisibility(View.GONE);
        }
        mViewHolder.context.setText(list.get(position).getGoodat());
        mViewHolder.huida.setText(list.get(position).getAnswer_num() + "个回答");
        mViewHolder.lv_caina.setText(list.get(position).getCaina_num() + "个被采纳");
        return convertView;
    }

    /**
     * View holder cached in each row's tag.
     */
    public class Indicator {
        ImageView lm_lmg;
        TextView lv_name, lv_dengj;
        ImageView zhhuanj, qiye;
        TextView context, huida, lv_caina;
    }
}
