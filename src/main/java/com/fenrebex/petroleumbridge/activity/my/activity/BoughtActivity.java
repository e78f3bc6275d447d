/*
 * Shows a two-page purchase screen in which a TabLayout and a ViewPager each follow the other. The
 * first page holds the package-purchase fragment and the second holds the purchase-record
 * fragment. onCreate must run visitview, initView and pagerlistener in that order, because
 * pagerlistener uses both the layouts found in visitview and the pager built in initView. A second
 * page listener makes only one of have_layout and want1_layout visible, the one for the current
 * page. A payment result coming back through onActivityResult is shown as a toast, and a success
 * also moves the pager to the record page.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.Bought_buy;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.Boughtfragmentbuy;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.activity.my.adapter.Bought_adapter;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BoughtActivity extends NoBarBaseActivity {
    /**
     * Static handle to the most recently created instance, assigned in onCreate before any view is
     * set up.
     */
    public static BoughtActivity maninfrag = null;
    public RelativeLayout have_layout;
    public RelativeLayout want1_layout;
    ListView listBought;
    RelativeLayout back;
    Bought_adapter adapter;
    TabLayout tabs;
    ViewPager pager;
    Bought_buy bought_buy;
    Boughtfragmentbuy boughtfragmentbuy;
    /**
     * The order of this list is the page order and must match the tab order added in initView:
     * index 0 is bought_buy under the first tab and index 1 is boughtfragmentbuy under the second.
     */
    private List<Fragment> pagerContent = new ArrayList<Fragment>();

    private MarkPagerAdapter pagerAdapter;
    private List<Modeinfo> list1 = new ArrayList<Modeinfo>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        maninfrag = this;
        setContentView(R.layout.activity_bought);
        visitview();
        initView();
        pagerlistener();

    }


    /**
     * Only the back view is registered with this listener in visitview, so every click that
     * reaches here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    public void initView() {
        boughtfragmentbuy = new Boughtfragmentbuy();
        bought_buy = new Bought_buy();
        pagerContent.add(bought_buy);
        pagerContent.add(boughtfragmentbuy);
        tabs = (TabLayout) getView(R.id.tabs);
        pager = (ViewPager) getView(R.id.pager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("套餐购买"));
        tabs.addTab(tabs.newTab().setText("购买记录"));
        // The adapter builds its pages from pagerContent through the support fragment manager, so
        // the list must be filled before this line.
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(), pagerContent);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Tab selection moves the pager and page selection selects the tab, so the round trip
        // stops once tab and page agree.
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
                // getTabAt is given only position 0 or 1, and both tabs exist because initView
                // adds two.
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts with page 0's state, have_layout shown and want1_layout hidden, to match
     * setCurrentItem(0) in initView.
     */
    public void pagerlistener() {
        want1_layout.setVisibility(View.INVISIBLE);
        have_layout.setVisibility(View.VISIBLE);
        // ViewPager keeps the listener from setOnPageChangeListener apart from those added with
        // addOnPageChangeListener, so both this one and the tab-syncing one in initView receive
        // each page change.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager has only two pages, so positions 0 and 1 are the only ones to handle.
                switch (position) {
                    case 0:
                        have_layout.setVisibility(View.VISIBLE);
                        want1_layout.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        have_layout.setVisibility(View.INVISIBLE);
                        want1_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Jumps to the record page, after which the page listeners select the second tab and show
     * want1_layout.
     */
    public void chouse() {
        pager.setCurrentItem(1);
    }

    public void visitview() {
        getView(R.id.back).setOnClickListener(this);
        have_layout = (RelativeLayout) findViewById(R.id.have_layout);
        want1_layout = (RelativeLayout) findViewById(R.id.want1_layout);
    }

    /**
     * Null data does nothing. Otherwise pay_result, compared ignoring case, chooses the toast
     * text: "success" also switches to page 1, the record page, while "fail" and "cancel" only set
     * their own text. Any other value leaves msg empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String msg = "";
            String payResult = data.getExtras().getString("pay_result");
            Log.v("zftphone", "2 " + data.getExtras().getString("merchantOrderId"));
            if (payResult.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                pager.setCurrentItem(1);

            } else if (payResult.equalsIgnoreCase("fail")) {

                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            ShowToast(msg);
        }

    }


}
