/*
 * Hosts the message center: three fragments for system, reply and invitation notices in a
 * ViewPager, with a fixed TabLayout above. Two listeners keep the tab selection and the page
 * selection in step in both directions. Each onResume requests the unread counts (type 4), and
 * Getsuccess passes them to setUI, which shows or hides one dot image per tab. The reply and
 * invitation fragments also call setUI when their own replies arrive, and the static instance
 * field exposes the latest created activity to them.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends NoBarBaseActivity {

    ImageView back,img3,img2,img1;
    TabLayout tabs;
    ViewPager pager;
    private MarkPagerAdapter pagerAdapter;
    private List<Fragment> pagerContent = new ArrayList<>();
    private Message1Fragment message1Fragment;
    private Message2Fragment message2Fragment;
    private Message3Fragment message3Fragment;
    private int requestCode=1;
    /**
     * Assigned in onCreate and never cleared here, so it points at the most recently created
     * activity.
     */
    public static MessageActivity instance=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the fragments are created in initView, so Message2Fragment's use of it
        // finds this activity.
        instance=this;
        setContentView(R.layout.activity_message);
        setview();
        initView();
    }
    public void setview(){
        getView(R.id.back).setOnClickListener(this);
        tabs = (TabLayout) getView(R.id.tabs);
        pager = (ViewPager) getView(R.id.pager);
        img1= (ImageView) getView(R.id.img1);
        img2= (ImageView) getView(R.id.img2);
        img3= (ImageView) getView(R.id.img3);
    }
    /**
     * Sends only the user id and type 4, with no page number; the reply supplies the system,
     * replay and invite counts.
     */
    public void getDatae(){
        RequestParams params=new RequestParams();
        params.put("id",APP.uuid);
        params.put("type",4);
        Get(Connector.mynews,params,requestCode);
    }
    //初始化布局
    private void initView() {
        message1Fragment=new Message1Fragment();
        message2Fragment=new Message2Fragment();
        message3Fragment=new Message3Fragment();
        // The list order matches the tab order added below: system, reply, invitation.
        pagerContent.add(message1Fragment);
        pagerContent.add(message2Fragment);
        pagerContent.add(message3Fragment);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("系统"));
        tabs.addTab(tabs.newTab().setText("回复"));
        tabs.addTab(tabs.newTab().setText("邀请"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(), pagerContent);
        pager.setAdapter(pagerAdapter);
        //选项卡默认显示的界面
        pager.setCurrentItem(0);
        //选项卡选中监听器，界面随动
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index maps directly to the page index, because both hold three entries
                // in the same order.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //界面切换监听器，选项卡随动
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt relies on the pager having no more pages than the three tabs.
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getDatae();
    }
    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click closes the screen.
        finish();
    }
    /**
     * Each nonzero count shows its tab's dot, and zero makes the dot INVISIBLE, which keeps its
     * space in the layout; for example, counts 0, 2, 0 show only the reply dot.
     */
    public void setUI(int tongzhi,int huifu,int yaoqin){
        // Logs the three counts run together; for example, 0, 2 and 1 give "02lll1".
        L.e("message",""+tongzhi+huifu+"lll"+yaoqin);
        if(tongzhi!=0){
            img1.setVisibility(View.VISIBLE);
        }else{
            img1.setVisibility(View.INVISIBLE);
        }
        if(huifu!=0){
            img2.setVisibility(View.VISIBLE);
        }else{
            img2.setVisibility(View.INVISIBLE);
        }
        if(yaoqin!=0){
            img3.setVisibility(View.VISIBLE);
        }else{
            img3.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // fastjson's getIntValue reads missing keys as 0, which hides the matching dot.
        int tongzhi=jsonObject.getIntValue("system");
        int huifu=jsonObject.getIntValue("replay");
        int yaoqin=jsonObject.getIntValue("invite");
        setUI( tongzhi, huifu, yaoqin);
    }
}
