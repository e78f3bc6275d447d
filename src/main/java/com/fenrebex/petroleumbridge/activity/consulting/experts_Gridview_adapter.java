/*
 * Fills a grid of category cells, pairing each name in listname with a fixed icon by position and
 * keeping a view holder on each cell. listid is stored but not read here.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

import java.util.List;

/**
 * 名称 ：experts_Gridview_adapter<br/>
 */
public class experts_Gridview_adapter extends BaseAdapter {
    /**
     * Six icons, so every position must be below 6. listname must hold at most six entries, or
     * icon[position] throws ArrayIndexOutOfBoundsException.
     */
    private int[] icon = {R.mipmap.well, R.mipmap.logging2, R.mipmap.direct, R.mipmap.drilli, R.mipmap.logging, R.mipmap.pic};
    private List<String> listname;
    List<String> listid;

    private Context mContext;

    public experts_Gridview_adapter(Context mContext, List<String> listid, List<String> listname) {
        this.mContext = mContext;
        this.listid = listid;
        this.listname = listname;
    }

    @Override
    public int getCount() {
        // The cell count follows listname alone.
        return listname.size();
    }

    @Override
    public Object getItem(int position) {
        return listname.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Indicator indicator;
        // A new cell looks up its two views once and keeps them in its tag, and recycled cells
        // reuse that holder.
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(mContext, R.layout.item_experts_gridview, null);
            indicator.tv_title = (TextView) convertView.findViewById(R.id.lv_titlname);
            indicator.iv_icon = (ImageView) convertView.findViewById(R.id.lv_imge);

            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }

        // 第六格显示“全部分类”（experts_fragment 点它打开 AllCategories）
        if (position == 5) {
            // The sixth cell shows a fixed label instead of listname.get(5). listname still needs
            // a sixth entry for getCount to reach 6 and draw this cell.
            indicator.tv_title.setText("\u5168\u90e8\u5206\u7c7b");
        } else {
            indicator.tv_title.setText(listname.get(position));
        }
        indicator.iv_icon.setImageResource(icon[position]);
        return convertView;
    }

    public class Indicator {
        private TextView tv_title;
        private ImageView iv_icon;
    }


}
