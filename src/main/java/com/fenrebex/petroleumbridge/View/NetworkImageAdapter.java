package com.fenrebex.petroleumbridge.View;

import android.content.Context;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The pictures of a NineGridView: relative paths from the server, loaded from Connector.lll.
 */
public class NetworkImageAdapter {
    private final Context context;
    private final List<String> paths;

    public NetworkImageAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return paths.size();
    }

    /** A cell showing the picture at position. */
    ImageView getView(int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(Connector.lll + paths.get(position)).placeholder(R.drawable.ic_placeholder).into(image);
        return image;
    }
}
