// Stand-in for GuideHelper (com.shizhefei:GuideHelper, not served): pages of tip images laid over the activity beside the views they point at; a tap shows the next page, and the last one closes the guide.
package com.shizhefei.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideHelper {
    private final Activity activity;
    private final List<TipData[]> pages = new ArrayList<>();
    private FrameLayout layer;
    private int current = -1;

    public GuideHelper(Activity activity) {
        this.activity = activity;
    }

    /** Inflates a layout for the guide. */
    public View inflate(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
    }

    public GuideHelper addPage(TipData... tips) {
        pages.add(tips);
        return this;
    }

    /** Shows the next page, or closes the guide after the last; nothing before show. */
    public void nextPage() {
        if (layer == null) {
            return;
        }
        current++;
        if (current >= pages.size()) {
            dismiss();
        } else {
            showPage(pages.get(current));
        }
    }

    /** Lays the guide over the activity at its first page; pages turn on a tap, also when autoPlay is asked. */
    public void show(boolean autoPlay) {
        dismiss();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(153, 0, 0, 0));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = -1;
        nextPage();
    }

    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    private void showPage(TipData[] tips) {
        layer.removeAllViews();
        for (final TipData tip : tips) {
            ImageView image = new ImageView(activity);
            image.setImageResource(tip.imageRes);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tip.listener != null) {
                        tip.listener.onClick(v);
                    }
                    nextPage();
                }
            });
            layer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            place(image, tip);
        }
    }

    /** Puts image beside the first target, on the sides its gravity names, moved by the tip's offset. */
    private void place(ImageView image, TipData tip) {
        if (tip.targets.length == 0) {
            return;
        }
        View target = tip.targets[0];
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int x = (tip.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? at[0] + target.getWidth() : at[0];
        int y = (tip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? at[1] : at[1] + target.getHeight();
        image.setX(x + tip.offsetX);
        image.setY(y + tip.offsetY);
    }

    /** A tip image of a page and the views it points at. */
    public static class TipData {
        final int imageRes;
        final int gravity;
        final View[] targets;
        int offsetX;
        int offsetY;
        View.OnClickListener listener;

        public TipData(int imageRes, int gravity, View... targets) {
            this.imageRes = imageRes;
            this.gravity = gravity;
            this.targets = targets;
        }

        public void setLocation(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
