/*
 * Four tab pages are built once with the activity. show swaps a page into main_content, marks the
 * matching tab as selected and remembers the current index, so tapping the shown tab again does
 * nothing.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.activity.consulting.consulting_Fragment;
import com.fenrebex.petroleumbridge.activity.home.MainFragment;
import com.fenrebex.petroleumbridge.activity.my.MineFragment;
import com.fenrebex.petroleumbridge.activity.publish.NavigationActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.ContactListFragment;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

/**
 * The main screen: a tab bar at the bottom, each tab showing its page above it, and the publish
 * button that opens the publish menu over it. A push's
 * "view_intent", handed on by the start screen, is opened on top.
 */
public class MainActivity extends NoBarBaseActivity {
    private final Fragment[] pages = {new MainFragment(), new consulting_Fragment(), new ContactListFragment(), new MineFragment()};
    private TextView[] tabs;
    /**
     * -1 means no page is shown yet, so the first show(0) in onCreate is not skipped.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{getView(R.id.tab_home), getView(R.id.tab_consult), getView(R.id.tab_contacts),
                getView(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        getView(R.id.tab_publish).setOnClickListener(this);
        show(0);
        // Read after show(0), so the pushed screen opens above a main screen that is already set
        // up.
        Intent viewIntent = getIntent().getParcelableExtra("view_intent");
        if (viewIntent != null) {
            startActivity(viewIntent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_publish) {
            startActivity(new Intent(this, NavigationActivity.class));
        }
        // Tabs are matched by view identity, so tapping the third tab (index 2) shows the
        // ContactListFragment. The publish button matches no tab, so it only opens the menu.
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
        // replace drops whatever page was in main_content, and the same fragment instances are
        // reused on every switch.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, pages[index]).commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }
}
