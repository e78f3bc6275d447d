/*
 * Binds a list of Carouselinfo records to list rows. Each new row inflates item_second_have once
 * and caches its child views in an Indicator stored as the view's tag. getView then fills the
 * title, price, condition label, nickname, address, thumbnail and expired marker from the record
 * at the given position. The adapter keeps the list reference passed to its constructor rather
 * than copying it.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

public class have_list_adapter extends BaseAdapter {

    private Context mContext;
    List<Carouselinfo> list;

    public have_list_adapter(Context mContext, List<Carouselinfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Both branches give list.size(), so an empty list simply yields zero rows.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator = null;
        // With no recycled view, inflate a fresh row and look up its children once; storing the
        // holder as the tag lets later reuse skip findViewById.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_second_have, null);
            indicator.img = convertView.findViewById(R.id.img);
            indicator.title = convertView.findViewById(R.id.title);
            indicator.price = convertView.findViewById(R.id.price);
            indicator.textView2 = convertView.findViewById(R.id.textView2);
            indicator.compry = convertView.findViewById(R.id.compry);
            indicator.address = convertView.findViewById(R.id.address);
            indicator.imgguoqi = convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        indicator.title.setText(list.get(position).getTitle());
        // A price of exactly "0.00" shows the fixed label instead. Any other value gets the unit
        // suffix appended, e.g. "12.50" becomes "12.50万".
        if (!list.get(position).getPrice().equals("0.00")){
            indicator.price.setText(list.get(position).getPrice()+"万");
        }else {
            indicator.price.setText("面议");
        }
        // An empty condition string hides the label with GONE so it takes no space. Setting
        // VISIBLE in the other branch matters because a recycled row may still carry a previous
        // item's GONE.
        if (!list.get(position).getOldnew().equals("")){
            indicator.textView2.setText(list.get(position).getOldnew());
            indicator.textView2.setVisibility(View.VISIBLE);
        }else {
            indicator.textView2.setVisibility(View.GONE);
        }
        indicator.compry.setText(list.get(position).getNickname());
        indicator.address.setText(list.get(position).getAddress());
        // Only the first picture is shown, loaded from Connector.lll joined with its stored path,
        // then cropped and sized to 100x100. With no pictures, the placeholder is set so a
        // recycled row does not keep an old image.
        if (list.get(position).getPicture().size() != 0) {
            Glide.with(mContext)
                    .load(Connector.lll + list.get(position).getPicture().get(0))
                    .centerCrop().override(100, 100)
                    .into(indicator.img);
        } else {
            indicator.img.setImageResource(R.drawable.ic_placeholder);
        }
        // Expired 1 shows the marker and 0 hides it with INVISIBLE, keeping its space. Any other
        // value leaves the visibility the recycled row already had.
        if (list.get(position).getExpired() == 1) {
            indicator.imgguoqi.setVisibility(View.VISIBLE);
        } else if (list.get(position).getExpired() == 0) {
            indicator.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views and is kept as that row's tag.
     */
    public class Indicator {
        ImageView imgguoqi;
        ImageView img;
        TextView title;
        TextView price;
        TextView textView2;
        TextView compry;
        TextView address;

    }
}
