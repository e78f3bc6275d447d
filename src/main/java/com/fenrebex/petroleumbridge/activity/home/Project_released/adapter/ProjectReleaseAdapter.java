/*
 * Binds a list of Projectinfo to list rows, one inflated item per project showing title, price,
 * address, first picture and an expired marker. Row views are recycled through a ViewHolder kept
 * as the view's tag. For that reason getView rewrites every field on each call instead of relying
 * on a fresh layout.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * 发布的项目列表适配器
 */

public class ProjectReleaseAdapter extends BaseAdapter {
    private Context context;
    private List<Projectinfo> list;

    private int type;

    public ProjectReleaseAdapter(Context context, List<Projectinfo> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // still needs a non-null list.
        return list == null || list.size() == 0 ? 0 : list.size();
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
        ViewHolder holder;
        // The first use of a row inflates it and caches its child views in the tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_project_release_i_have_project_list, null);
            holder.projectPic = (ImageView) convertView.findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_project_release_title);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.areaTv = (TextView) convertView.findViewById(R.id.tv_project_area);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(list.get(position).getTitle());
        // The price string is compared as text: "0.00" shows "面议", while any other value gets "万"
        // appended, so "12.50" displays as "12.50万".
        if (!list.get(position).getPrice().equals("0.00"))
            holder.priceTv.setText(list.get(position).getPrice() + "万");
        else
            holder.priceTv.setText("面议");
        holder.areaTv.setText(list.get(position).getAddress());
        // Only the first picture path is used, prefixed with Connector.lll and loaded as a 100x100
        // centre crop; an empty list shows the placeholder, and getPicture() must not be null.
        if (list.get(position).getPicture().size()!=0) {
            Glide.with(context)
                    .load(Connector.lll+list.get(position).getPicture().get(0))
                    .centerCrop()
                    .override(100,100)
                    .into(holder.projectPic);
        }else {
            holder.projectPic.setImageResource(R.drawable.ic_placeholder);
        }
        // Both branches set visibility because a recycled row may still show the marker from an
        // expired project; INVISIBLE keeps the marker's space in the layout.
        if (list.get(position).getExpired() == 1) {
            holder.imgguoqi.setVisibility(View.VISIBLE);
        } else {
            holder.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that findViewById runs once per inflated row.
     */
    class ViewHolder {
        public ImageView projectPic,imgguoqi;
        public TextView titleTv, priceTv, areaTv;
    }

}
