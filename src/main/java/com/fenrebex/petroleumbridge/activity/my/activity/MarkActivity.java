/*
 * Builds five collection fragments in a fixed order and hands them, with five tab titles, to
 * MarkPagerAdapter. The TabLayout then takes its tabs from the pager, so the titles must stay in
 * the same order as the fragments. Tapping back closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark2Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark3Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark4Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark5Fragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections: one tab per kind (second-hand goods, jobs, projects, questions, headlines), in
 * the order of Mark1Fragment to Mark5Fragment.
 */
public class MarkActivity extends NoBarBaseActivity {
    TabLayout tabs;
    ViewPager pager;
    /**
     * This list is filled once in onCreate and then given to the pager adapter.
     */
    private final List<Fragment> pagerContent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        getView(R.id.back).setOnClickListener(this);
        tabs = getView(R.id.tabs);
        pager = getView(R.id.pager);
        pagerContent.add(new Mark1Fragment());
        pagerContent.add(new Mark2Fragment());
        pagerContent.add(new Mark3Fragment());
        pagerContent.add(new Mark4Fragment());
        pagerContent.add(new Mark5Fragment());
        // Each title pairs with the fragment at the same index; for example, the third title 项目
        // goes with Mark3Fragment.
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), pagerContent, "二手", "招聘", "项目", "问答", "头条"));
        // Linked after the adapter is set, so the tabs are built from its five pages.
        tabs.setupWithViewPager(pager);
        // Fixed mode spreads all five tabs across the width instead of letting them scroll.
        tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
        // Only the back view has this listener, so any click here closes the screen.
        finish();
    }
}
