/*
 * Hosts the two project list fragments in a ViewPager, with a TabLayout bound to that pager. The
 * tab order is offered first and wanted second, so the tab index does not equal the server type:
 * tab 0 is type 2 and tab 1 is type 1.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.IHaveProjectFragment;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.IWanaProjectFragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Arrays;

/**
 * The project market, started from the home page: two tabs, the projects offered (我有项目, type 2)
 * and the projects wanted (我要项目, type 1).
 */
public class ProjectReleasedActivity extends BarBaseActivity {
    /**
     * Matched by index with titles, so reordering one array means reordering the other.
     */
    private final Fragment[] pages = {new IHaveProjectFragment(), new IWanaProjectFragment()};
    private final String[] titles = {"我有项目", "我要项目"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_released);
        setTitleString("项目");
        ViewPager pager = getView(R.id.project_pager);
        // The adapter receives the fragments and titles together.
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), Arrays.asList(pages), titles));
        TabLayout tabs = getView(R.id.project_tabs);
        // Builds the tabs from the pager's adapter and keeps them in step with swiping.
        tabs.setupWithViewPager(pager);
    }
}
