/*
 * Serves banner pages in two steps. createView makes one centre-cropped ImageView for the page.
 * UpdateUI then loads into that view, through Glide, the image at Connector.lll followed by the
 * given path.
 */
package com.fenrebex.petroleumbridge.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * One page of a picture banner: the picture whose server path it is given.
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * createView sets this field, so UpdateUI must come after createView on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The placeholder is set before loading starts, so a reused page does not show its
        // previous picture while Glide works.
        imageView.setImageResource(R.drawable.ic_placeholder);
        Glide.with(context).load(Connector.lll + data).centerCrop().placeholder(R.drawable.ic_placeholder).into(imageView);
    }
}
