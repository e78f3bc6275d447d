package com.fenrebex.petroleumbridge.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when it has been scrolled to the bottom of its content,
 * so that a screen can load the next page.
 */
public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener listener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getChildCount() > 0 && t > oldt
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.onScrollBottomListener(true);
        }
    }

    /** Told when the view reaches the bottom of its content. */
    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
