/*
 * Binds a list of Industry items to rows of a ListView, one row per item, showing its title, time,
 * browse count and first picture. A row view is inflated only when the ListView has none to reuse;
 * its child views are cached in a ViewHolder kept in the view's tag, so later calls only rebind
 * data.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class OilHeadLineAdapter2 extends BaseAdapter {
    private Context context;
    List<? extends Industry> list;

    public OilHeadLineAdapter2(Context context, List<? extends Industry> list) {
        this.context = context;
        this.list = list;
        L.e("================"+list);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks for a view.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only for a newly inflated row; a reused row gets its holder
        // from the tag, so every field below must be set on each call or it would keep the values
        // of the item it showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            L.e("kan"+list.get(position).getBrowse());
            convertView = View.inflate(context, R.layout.item_for_oil_headline_list, null);
            holder.newsPic = convertView.findViewById(R.id.iv_oil_headline_pic);
            holder.titleTv = convertView.findViewById(R.id.tv_news_title);
            holder.timeTv = convertView.findViewById(R.id.tv_news_time);
            holder.previewTv = convertView.findViewById(R.id.tv_news_preview_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.titleTv.setText(list.get(position).getTitle());
        holder.timeTv.setText(list.get(position).getTimes());
        L.e("kan"+list.get(position).getBrowse());

        holder.previewTv.setText(list.get(position).getBrowse());


        // Only the first picture is loaded, with Connector.lll put in front of it. Rows whose
        // picture list is null or empty show the placeholder, not a recycled row's picture.
        if(list.get(position).getPicture()!=null && !list.get(position).getPicture().isEmpty()){
            Glide.with(context).load(Connector.lll + list.get(position).getPicture().get(0)).centerCrop().placeholder(R.drawable.ic_placeholder).into(holder.newsPic);
        }else {
            // Clearing the view's load puts its placeholder back.
            Glide.clear(holder.newsPic);
        }
        return convertView;
    }


    /**
     * Holds the four child views of one row so they are found once per inflated view.
     */
    class ViewHolder {
        public ImageView newsPic;
        public TextView titleTv;
        public TextView timeTv;
        public TextView previewTv;

    }
}
