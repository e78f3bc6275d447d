package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.search_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment.HaveTheEquipment_fragment;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment.WantToEquipment_fragment;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Second_hand_leasing_activity extends BarBaseActivity {


    /**
     * Indicator layouts for the two tabs; at any time one is visible and matches the selected
     * page.
     */
    public RelativeLayout have_layout, want_layout;

    private TabLayout mTabLayout;
    /**
     * ViewPager
     */
    private ViewPager mViewPager;


    /**
     * getItem and getPageTitle index fragmentList and tabTitles by position while getCount returns
     * mTabCount, so all three must stay at the same length, currently 2.
     */
    private String[] tabTitles = {"我有设备", "我要设备"};
    private int mTabCount = 2;

    List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_leasing_activity);
        setTitleString("租售");
        // Must run before the visibility calls below, which use the layouts it finds.
        visitview();
        mTabLayout = (TabLayout) findViewById(R.id.id_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        fragmentList = new ArrayList<>();
        fragmentList.add(new HaveTheEquipment_fragment());
        fragmentList.add(new WantToEquipment_fragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTabCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Tabs take their labels from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
        // Matches page 0, the page the pager opens on.
        have_layout.setVisibility(View.VISIBLE);
        want_layout.setVisibility(View.INVISIBLE);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                L.e("===position2=",position+"");
                switch (position) {
                    case 0:
                        have_layout.setVisibility(View.VISIBLE);
                        want_layout.setVisibility(View.INVISIBLE);
                        break;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        //使用menu资源
        getMenuInflater().inflate(R.menu.rentandsale_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens search_activity; every other item goes to the superclass.
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this, search_activity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void visitview() {
        want_layout = (RelativeLayout) findViewById(R.id.want_layout);
        have_layout = (RelativeLayout) findViewById(R.id.have_layout);
    }
}
