/*
 * Fills a grid with one ImageView per path and loads Connector.lll plus the path through Glide,
 * with a placeholder. A null list gives zero cells. Cells are ImageViews built in code, so nothing
 * is inflated and no holder is needed.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.List;

/**
 * The pictures of a question as cells of a GridView; the paths are the server's, relative to
 * Connector.lll.
 */
public class PictureGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> paths;

    public PictureGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter returns is an ImageView.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // The height is 80 dp in pixels; at a density of 3.0 that is 240 px, and the width
            // fills the column.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // into on a recycled ImageView replaces that view's earlier Glide request, so a reused
        // cell shows its new picture, not the old one.
        Glide.with(context).load(Connector.lll + paths.get(position)).centerCrop()
                .placeholder(R.drawable.ic_placeholder).into(image);
        return image;
    }
}
