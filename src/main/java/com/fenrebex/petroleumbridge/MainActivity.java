package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.activity.consulting.consulting_Fragment;
import com.fenrebex.petroleumbridge.activity.home.MainFragment;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

/**
 * The main screen: a tab bar at the bottom, each tab showing its page above it. A push's
 * "view_intent", handed on by the start screen, is opened on top.
 */
public class MainActivity extends NoBarBaseActivity {
    private final Fragment[] pages = {new MainFragment(), new consulting_Fragment()};
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{(TextView) getView(R.id.tab_home), (TextView) getView(R.id.tab_consult)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        show(0);
        Intent viewIntent = getIntent().getParcelableExtra("view_intent");
        if (viewIntent != null) {
            startActivity(viewIntent);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                show(i);
            }
        }
    }

    private void show(int index) {
        if (index == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, pages[index]).commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }
}
