/*
 * Binds Carouselinfo records to rows inflated from item_second_want, caching each row's child
 * views in an Indicator tag. getView fills the address, title, nickname, thumbnail and expired
 * marker; no price or condition is shown. getCount reports zero for a null list, while getItem and
 * getView index the list directly.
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

public class want_list_adapter extends BaseAdapter {
  private Context mContext;
  private List<Carouselinfo> list;

    public want_list_adapter(Context mContext, List<Carouselinfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the widget requests no views.
        return list != null ?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // A new row is inflated and its children are looked up once. A recycled row reuses the
        // Indicator already stored in its tag.
        if (convertView==null){
            indicator =new Indicator();
            convertView=View.inflate(mContext,R.layout.item_second_want,null);
            indicator.address=convertView.findViewById(R.id.address);
            indicator.title=convertView.findViewById(R.id.title);
            indicator.pickname=convertView.findViewById(R.id.pickname);
            indicator.img=convertView.findViewById(R.id.img);
            indicator.imgguoqi=convertView.findViewById(R.id.imgguoqi);
            convertView.setTag(indicator);
        }else {
           indicator= (Indicator) convertView.getTag();
        }

        indicator.address.setText(list.get(position).getAddress());
        indicator.title.setText(list.get(position).getTitle());
        indicator.pickname.setText(list.get(position).getNickname());
        // Only the first picture is loaded, from Connector.lll plus its path, at 100x100. An empty
        // list resets the image to the placeholder.
        if (list.get(position).getPicture().size() != 0) {
            Glide.with(mContext)
                    .load(Connector.lll + list.get(position).getPicture().get(0))
                    .centerCrop().override(100, 100)
                    .into(indicator.img);
        } else {
            indicator.img.setImageResource(R.drawable.ic_placeholder);
        }
        // Here every value other than 1 hides the marker with INVISIBLE, so a recycled row never
        // keeps a stale marker.
        if (list.get(position).getExpired() == 1) {
            indicator.imgguoqi.setVisibility(View.VISIBLE);
        } else  {
            indicator.imgguoqi.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class  Indicator{
        ImageView img;
        ImageView imgguoqi;
        TextView title;
        TextView price;
        TextView pickname;
        TextView address;
    }
}
