/*
 * Hosts two headline list fragments in a ViewPager, with a TabLayout bound to that pager. The
 * pages and titles arrays are matched by index, so the first tab is the industry trends and the
 * second the oil information.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.IndustryTrendsFragment;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.OilInformationFragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Arrays;

/**
 * The oil headlines, started from the home page: two tabs, the industry trends (type 1) and the
 * oil information (type 2), each a paged list of headlines.
 */
public class OilHeadlinesActivity extends BarBaseActivity {
    /**
     * Both fragments are created with the activity, and their order must match titles.
     */
    private final Fragment[] pages = {new IndustryTrendsFragment(), new OilInformationFragment()};
    private final String[] titles = {"行业动态", "油情资讯"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_headlines);
        setTitleString("石油头条");
        ViewPager pager = getView(R.id.headline_pager);
        // The pager adapter receives the fragments and titles together, so adding a tab means
        // extending both arrays.
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), Arrays.asList(pages), titles));
        TabLayout tabs = getView(R.id.headline_tabs);
        // Binding to the pager builds the tabs from the pager's adapter and keeps tab selection
        // and swiping in step.
        tabs.setupWithViewPager(pager);
    }
}
