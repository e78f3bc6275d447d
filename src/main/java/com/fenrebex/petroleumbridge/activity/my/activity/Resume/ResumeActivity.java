/*
 * Pairs two fragments with the titles 我的简历 and 投递记录 through MarkPagerAdapter and links the tabs to
 * the pager; tapping back closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * My résumés (Resume1Fragment) and the positions applied to (Resume2Fragment), one tab each.
 */
public class ResumeActivity extends NoBarBaseActivity {
    TabLayout tabs;
    ViewPager pager;
    private final List<Fragment> pagerContent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        getView(R.id.back).setOnClickListener(this);
        tabs = getView(R.id.tabs);
        pager = getView(R.id.pager);
        pagerContent.add(new Resume1Fragment());
        pagerContent.add(new Resume2Fragment());
        // Titles match fragments by index, so a new tab needs both a fragment and a title at the
        // same position.
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), pagerContent, "我的简历", "投递记录"));
        // Called after setAdapter, so the tabs are built from the two pages.
        tabs.setupWithViewPager(pager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onClick(View v) {
        // The back view is the only one with this listener, so any click ends the activity.
        finish();
    }
}
