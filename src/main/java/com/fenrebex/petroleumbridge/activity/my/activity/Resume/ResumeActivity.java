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
        tabs = (TabLayout) getView(R.id.tabs);
        pager = (ViewPager) getView(R.id.pager);
        pagerContent.add(new Resume1Fragment());
        pagerContent.add(new Resume2Fragment());
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("我的简历"));
        tabs.addTab(tabs.newTab().setText("投递记录"));
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), pagerContent));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.getTabAt(position).select();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
