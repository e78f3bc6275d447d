/*
 * Shows the user's published items on two tabs, each backed by a fragment in a ViewPager. onCreate
 * must call setview and visitview before initView and pagerlistener, because those two methods use
 * the tab bar, the pager and the two layouts that the first pair binds. initView keeps tabs and
 * pages in step in both directions. pagerlistener switches which of have_layout and want_layout is
 * visible as the page changes. Any click routed to this activity, which here is only the back
 * button, finishes it.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish2Fragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布里的
 */
public class PublishActivity extends NoBarBaseActivity {
RelativeLayout back;
    TabLayout tabs;
    ViewPager pager;
    private MarkPagerAdapter pagerAdapter;
    private Publish1Fragment publish1Fragment;
    private Publish2Fragment publish2Fragment;
    /**
     * The order of this list sets the page order: index 0 is Publish1Fragment under the first tab,
     * and index 1 is Publish2Fragment under the second.
     */
    private List<Fragment> pagerContent = new ArrayList<>();
    public RelativeLayout have_layout,want_layout;
    int requestCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish);
        setview();
        visitview();
        initView();
        pagerlistener();
    }

    public void setview() {
        getView(R.id.back).setOnClickListener(this);
        tabs=(TabLayout)getView(R.id.tabs);
        pager=(ViewPager)getView(R.id.pager);
    }

    private void initView() {
        publish1Fragment = new Publish1Fragment();
        publish2Fragment=new Publish2Fragment();
        pagerContent.add(publish1Fragment);
        pagerContent.add(publish2Fragment);
        // Fixed mode shows both tabs at once without horizontal scrolling.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("二手租售"));
        tabs.addTab(tabs.newTab().setText("项目发布"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(), pagerContent);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // A tab tap moves the pager, and the page listener below selects the tab again, so taps
        // and swipes both end with a matching tab and page.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab; when the change came from a tab tap, that tab
                // is already selected and onTabReselected does nothing.
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

        public void pagerlistener() {
            // This listener is registered after initView has already shown page 0, so the starting
            // visibility is set here by hand to match page 0.
            have_layout.setVisibility(View.VISIBLE);
            want_layout.setVisibility(View.INVISIBLE);
            // setOnPageChangeListener holds a single listener kept apart from those added with
            // addOnPageChangeListener, so both this one and initView's run on each page change.
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    L.e("===position2=", position + "");
                    switch (position) {

                        case 0:
                            have_layout.setVisibility(View.VISIBLE);
                            want_layout.setVisibility(View.INVISIBLE);
                            break;

                        // Only positions 0 and 1 exist. INVISIBLE hides a layout but keeps its
                        // space, so the surrounding layout does not shift when they swap.
                        case 1:
                            have_layout.setVisibility(View.INVISIBLE);
                            want_layout.setVisibility(View.VISIBLE);
                            break;

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }



    @Override
    public void onClick(View v) {
        // Every registered click closes the screen without checking the view id.
        finish();
    }

    public void visitview() {

        want_layout = (RelativeLayout) findViewById(R.id.want_layout);
        have_layout = (RelativeLayout) findViewById(R.id.have_layout);
    }
}
