/*
 * A ViewPager shows three guide layouts, and its adapter inflates each page only when the pager
 * asks for it. Any page that contains a guide_enter view gets the activity as its click listener,
 * and that click leads on to the main screen.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

/**
 * The guide shown on the first start. Its last page's button marks the guide as seen, so later
 * starts go straight to the main screen.
 */
public class WelcomeGuideActivity extends NoBarBaseActivity {
    private static final int[] PAGES = {R.layout.guide_page1, R.layout.guide_page2, R.layout.guide_page3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ViewPager pager = getView(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match and destroyItem can remove that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(PAGES[position], container, false);
                container.addView(page);
                // Pages without a guide_enter view get no listener.
                View enter = page.findViewById(R.id.guide_enter);
                if (enter != null) {
                    enter.setOnClickListener(WelcomeGuideActivity.this);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_enter) {
            // is_guide is set before saveLoginInfo is called. finish keeps the back button on the
            // main screen from returning to the guide.
            APP.is_guide = "1";
            UuidUtil.saveLoginInfo(this);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
