/*
 * Lays out child cells in a three-column grid of equal squares with a 4dp gap. setAdapter builds
 * the cells, onMeasure sizes them from the given width and takes the height from the row count,
 * and onLayout places each cell by its index.
 */
package com.fenrebex.petroleumbridge.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Up to nine pictures in rows of three square cells; a tap on a picture is reported with its
 * index.
 */
public class NineGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    private static final int MAX = 9;
    private final int gap;
    private OnImageClickListener listener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** Shows the adapter's pictures, in place of the ones shown before. */
    public void setAdapter(NetworkImageAdapter adapter) {
        removeAllViews();
        // Pictures past the ninth are not shown. Each cell keeps its own index and reads listener
        // only when tapped, so the listener may be set after the adapter.
        for (int i = 0; i < Math.min(MAX, adapter.getCount()); i++) {
            final int index = i;
            View cell = adapter.getView(i);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageCilcked(index, v);
                    }
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    private int cell(int width) {
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = cell(width);
        // Rows round up. For example, width 300 px with a 12 px gap gives cells of (300-24)/3 =
        // 92. Four children make 2 rows and a height of 2*92+12 = 196, and no children give height
        // 0.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * size + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // The fifth child (index 4), with 92 px cells and a 12 px gap, lands in column 1, row
            // 1, so left = top = 104.
            int left = (i % COLUMNS) * (size + gap);
            int top = (i / COLUMNS) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    /** Told which picture was tapped. */
    public interface OnImageClickListener {
        void onImageCilcked(int position, View view);
    }
}
