package com.fenrebex.petroleumbridge.utils;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrebex.petroleumbridge.R;

/**
 * Base of the screens with a title bar: the bar (a back arrow and the title) stands above the
 * screen's own layout.
 */
public class BarBaseActivity extends NoBarBaseActivity {
    private Toolbar bar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.bar_base, null);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        bar = (Toolbar) root.findViewById(R.id.bar);
        setSupportActionBar(bar);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Through the activity's title, which the bar shows; set on the bar alone it is overwritten after onCreate. */
    public void setTitleString(String title) {
        setTitle(title);
    }
}
