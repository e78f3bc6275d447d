/*
 * Feeds a ListView with Projectinfo rows. Each row shows the title, price and address, plus the
 * first picture loaded by Glide. Rows are recycled through a ViewHolder stored as the view tag.
 * The list is held by reference, so any change to it shows after the owner refreshes the adapter.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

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

public class mark_word_adapter extends BaseAdapter {

    private Context context;
    private List<Projectinfo> list1;
    private int type;

    public mark_word_adapter(Context context, List<Projectinfo> list1) {
        this.context = context;
        this.list1 = list1;
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
        return list1 != null ? list1.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes the list is not null.
        return list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its four views in a ViewHolder tag. A recycled
        // row reuses them, so every field must be set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_project_release_i_have_project_list, null);
            holder.projectPic = (ImageView) convertView.findViewById(R.id.iv_project_release_pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_project_release_title);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.areaTv = (TextView) convertView.findViewById(R.id.tv_project_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(list1.get(position).getTitle());
        holder.priceTv.setText(list1.get(position).getPrice());
        holder.areaTv.setText(list1.get(position).getAddress());
        // Only the first picture is loaded, relative to Connector.lll. A project without pictures
        // gets the placeholder, so a recycled row never keeps the previous image.
        if (list1.get(position).getPicture() != null && list1.get(position).getPicture().size() != 0) {
            Glide.with(context)
                    .load(Connector.lll + list1.get(position).getPicture().get(0))
                    .placeholder(R.drawable.ic_placeholder)
                    .centerCrop()
                    .into(holder.projectPic);

        } else {
            Glide.clear(holder.projectPic);
            holder.projectPic.setImageResource(R.drawable.ic_placeholder);
        }

        return convertView;
    }

    /**
     * Holds the looked-up views of one row, so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        public ImageView projectPic;
        public TextView titleTv;
        public TextView priceTv;
        public TextView areaTv;
    }
}
