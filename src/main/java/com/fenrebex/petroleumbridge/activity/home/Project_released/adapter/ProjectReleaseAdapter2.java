/*
 * Uses the same row binding as ProjectReleaseAdapter but with a different item layout and no
 * price. Each row gets the project title, address, first picture and expired marker, with views
 * recycled through a ViewHolder tag.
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

public class ProjectReleaseAdapter2 extends BaseAdapter {
    private Context context;
    private List<Projectinfo> list;

    private int type;

    public ProjectReleaseAdapter2(Context context, List<Projectinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // This reads list.size() directly, so the list passed to the constructor must not be null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // In this layout the title sits under tvtitle, and no price view is looked up.
            convertView = View.inflate(context, R.layout.item_for_project_releasei_wana_project_list, null);
            holder.projectPic = (ImageView) convertView.findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tvtitle);
            holder.areaTv = (TextView) convertView.findViewById(R.id.tv_project_area);
            holder.imgguoqi = (ImageView) convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(list.get(position).getTitle());
        holder.areaTv.setText(list.get(position).getAddress());
        // Same picture rule as ProjectReleaseAdapter: Connector.lll is prefixed to the first path
        // and loaded as a 100x100 centre crop, with the placeholder used when the list is empty.
        if (list.get(position).getPicture().size() != 0) {
            Glide.with(context)
                    .load(Connector.lll+list.get(position).getPicture().get(0))
                    .override(100,100)
                    .centerCrop()
                    .into(holder.projectPic);
        } else {
            holder.projectPic.setImageResource(R.drawable.ic_placeholder);
        }
        // Both branches are needed so a recycled row does not keep the expired marker from a
        // previous project.
        if (list.get(position).getExpired() == 1) {
            holder.imgguoqi.setVisibility(View.VISIBLE);
        } else {
            holder.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView projectPic, imgguoqi;
        public TextView titleTv, priceTv, areaTv;
    }

}
