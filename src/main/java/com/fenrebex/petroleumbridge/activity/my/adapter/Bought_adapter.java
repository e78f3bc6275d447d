/*
 * Adapter over a list of Modeinfo records. getView inflates item_bought only for a new row view
 * and keeps its four TextViews in a ViewHolder stored as the view's tag. On every bind it fills
 * those views from the record at that position. The list is read in place, so changes to it appear
 * once the list view is refreshed.
 */
package com.fenrebex.petroleumbridge.activity.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;

import java.util.List;

/**
 * Binds the purchase records to their rows: package, amount, order number, purchase and expiry
 * time.
 */
public class Bought_adapter extends BaseAdapter {

    private Context context;
    private List<Modeinfo> list;

    public Bought_adapter(Context context, List<Modeinfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list passed in must not be null.
        return list.size();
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
            convertView = View.inflate(context, R.layout.item_bought, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_bought_name);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_bought_price);
            holder.orderTv = (TextView) convertView.findViewById(R.id.tv_bought_order);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_bought_time);
            // The tag saves the four findViewById lookups when a view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Modeinfo item = list.get(position);
        holder.nameTv.setText(item.getName());
        // The price is prefixed with the yuan sign as it stands, so "98" shows as "￥98".
        holder.priceTv.setText("￥" + item.getPrice());
        holder.orderTv.setText("订单号：" + item.getOrder_sn());
        // Both times go on one line, separated by four spaces.
        holder.timeTv.setText("购买时间：" + item.getTimes() + "    到期时间：" + item.getEndtime());
        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView priceTv;
        public TextView orderTv;
        public TextView timeTv;
    }
}
