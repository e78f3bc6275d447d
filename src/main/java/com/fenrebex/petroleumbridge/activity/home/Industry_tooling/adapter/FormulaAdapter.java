/*
 * Fills a grid with one tile per Formula, and pairs each list entry with the icon resource at the
 * same index of a parallel int array. Rows are recycled through a ViewHolder kept in the view's
 * tag, so each new view does the layout inflation and the findViewById lookups only once.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean.Formula;

import java.util.List;

/**
 * Tiles of a tools grid: icons[i] above the label of list.get(i).
 */
public class FormulaAdapter extends BaseAdapter {
    private Context context;
    private List<Formula> list;
    private int[] icons;

    public FormulaAdapter(Context context, List<Formula> list, int[] icons) {
        this.context = context;
        this.list = list;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing on size().
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its two child views are cached in a holder stored as the
        // tag. A recycled view hands back that holder, so later binds skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_for_formula_grid, null);
            holder.icon = convertView.findViewById(R.id.iv_formula_icon);
            holder.name = convertView.findViewById(R.id.tv_formula_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // icons must have an entry for every row: with 6 formulas and 5 icons, position 5 throws
        // ArrayIndexOutOfBoundsException.
        holder.icon.setImageResource(icons[position]);
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
