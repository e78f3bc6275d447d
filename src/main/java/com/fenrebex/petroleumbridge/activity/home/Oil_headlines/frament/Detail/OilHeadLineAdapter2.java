package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Information;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * Rows of the oil-information list: first picture, title, time and view count. It keeps the
 * caller's list by reference, so the caller's changes show after notifyDataSetChanged().
 */
public class OilHeadLineAdapter2 extends BaseAdapter {
    private Context context;
    List<Information> list;

    public OilHeadLineAdapter2(Context context, List<Information> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_oil_headline_list, null);
            holder.newsPic = (ImageView) convertView.findViewById(R.id.iv_oil_headline_pic);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_news_time);
            holder.priviewTv = (TextView) convertView.findViewById(R.id.tv_news_preview_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Information item = list.get(position);
        holder.titleTv.setText(item.getTitle());
        holder.timeTv.setText(item.getTimes());
        holder.priviewTv.setText(item.getBrowse());
        if (item.getPicture() != null && !item.getPicture().isEmpty()) {
            Glide.with(context).load(Connector.lll + item.getPicture().get(0)).centerCrop().placeholder(R.drawable.ic_placeholder).into(holder.newsPic);
        } else {
            holder.newsPic.setImageResource(R.drawable.ic_placeholder);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView newsPic;
        public TextView titleTv;
        public TextView timeTv;
        public TextView priviewTv;
    }
}
