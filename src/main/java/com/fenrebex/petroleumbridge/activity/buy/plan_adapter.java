/*
 * Shows each plackage as an item_plan row with its name, its content followed by the number of
 * days, its price, and a chosen or unchosen icon. getView reads list and flags at the same
 * position, so the two lists must line up row for row. Both lists are kept by reference. Changing
 * a flags entry therefore changes that row's icon the next time the row is bound.
 */
package com.fenrebex.petroleumbridge.activity.buy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean.plackage;

import java.util.List;

/**
 * Binds the packages on sale to the plan rows. flags holds one entry per row; "true" marks the
 * chosen row, any other value an unchosen one.
 */
public class plan_adapter extends BaseAdapter {

    private Context context;
    private List<plackage> list;
    /**
     * Indexed by the row's position with no bounds check, so it needs at least as many entries as
     * list has rows.
     */
    private List<String> flags;

    public plan_adapter(Context context, List<plackage> list, List<String> flags) {
        this.context = context;
        this.list = list;
        this.flags = flags;
    }

    @Override
    public int getCount() {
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
        // The row's views are looked up once when it is inflated, then taken from the ViewHolder
        // in the tag when the row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_plan, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_plan_name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_plan_content);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_plan_price);
            holder.chosenIv = (ImageView) convertView.findViewById(R.id.iv_plan_chosen);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        plackage item = list.get(position);
        holder.nameTv.setText(item.getName());
        // For example, content "A" and days 30 give "A（30天）".
        holder.contentTv.setText(item.getContent() + "（" + item.getDays() + "天）");
        holder.priceTv.setText("￥" + item.getPrice());
        // Calling equals on the literal means a null entry counts as unchosen and does not throw.
        boolean chosen = "true".equals(flags.get(position));
        holder.chosenIv.setBackgroundResource(chosen ? R.mipmap.chongzhi_xu : R.mipmap.chongzhi_wei_xu);
        return convertView;
    }

    class ViewHolder {
        public TextView nameTv;
        public TextView contentTv;
        public TextView priceTv;
        public ImageView chosenIv;
    }
}
