package com.fenrebex.petroleumbridge.activity.home.Oil_headlines;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.IndustryTrendsFragment;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.OilInformationFragment;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * The oil headlines, started from the home page: two tabs, the industry trends (type 1) and the
 * oil information (type 2), each a paged list of headlines.
 */
public class OilHeadlinesActivity extends BarBaseActivity {
    private final Fragment[] pages = {new IndustryTrendsFragment(), new OilInformationFragment()};
    private final String[] titles = {"行业动态", "油情资讯"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_headlines);
        setTitleString("石油头条");
        ViewPager pager = getView(R.id.headline_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = getView(R.id.headline_tabs);
        tabs.setupWithViewPager(pager);
    }
}
