/*
 * Draws the letters A to Z evenly down its height and maps a touch's vertical position to one
 * letter. It then asks the attached list's adapter, which must be a SectionIndexer, for that
 * letter's first row.
 */
package com.fenrebex.petroleumbridge.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter bar beside the city list: touching a letter scrolls the list to that letter's first
 * row, through the list adapter's SectionIndexer.
 */
public class Sidebar2 extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band, with its baseline a quarter band above the band's
        // bottom. For example, height 520 gives bands of 20, and 'A' is drawn at y 15.
        float step = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, step * (i + 1) - step / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at half the height gives index 13, 'N', and indexes outside 0-25 are ignored.
        // The letter's char code is passed as the section, and -1 means no row for it. Returning
        // true keeps move events coming.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        if (listView == null || index < 0 || index >= LETTERS.length()) {
            return true;
        }
        SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
        int position = indexer.getPositionForSection(LETTERS.charAt(index));
        if (position != -1) {
            listView.setSelection(position);
        }
        return true;
    }
}
