/*
 * Shows a company's detail screen: a header filled from the intent extras (name, picture path,
 * type, scale) and a two-tab area that switches between an introduction fragment and a positions
 * fragment. onCreate reads the extras and calls initView, which fills the header, builds the
 * fragment list and puts the first fragment into the container. Each tab bar child gets a
 * TabHostClickListener holding its index. A click updates the selected states and colours and
 * calls switchContent, which hides the visible fragment and adds or shows the chosen one.
 * fragmentShow is the shared record of which fragment is currently visible.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetails_activity extends BarBaseActivity {
    String name;
    String picture;
    String scale;
    String type;

    ImageView picture1;
    TextView title;
    TextView type1;
    TextView scale1;
    TextView lt_introduce;
    TextView lt_position;
    FragmentManager manager;
    Fragment fragmentShow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details_activity);
        setTitleString("企业详情");
        // The starting intent must carry extras, since the bundle is read without a null check; a
        // missing key just leaves that field null.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        picture = bundle.getString("picture");
        type = bundle.getString("type");
        scale = bundle.getString("scale");
        initView();
    }

    public void initView() {
        lt_introduce = findViewById(R.id.lt_introduce);
        lt_position = findViewById(R.id.lt_position);
        picture1 = getView(R.id.picture);
        picture1.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image address is the Connector.lll prefix joined to the picture path from the
        // extras, and Glide shows the placeholder until the load finishes.
        Glide.with(this)
                .load(Connector.lll + picture)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .into(picture1);
        title = getView(R.id.title);
        title.setText(name);
        type1 = getView(R.id.type);
        type1.setText(type);
        scale1 = getView(R.id.scale);
        scale1.setText(scale);
        lt_introduce.setOnClickListener(this);
        lt_position.setOnClickListener(this);
        tabHost = findViewById(R.id.fragment_tabhost);
        // Child i of the tab bar is bound to fragmentList index i, so the bar's children must line
        // up with the two fragments added below.
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new introduce_fragment());
        fragmentList.add(new position_fragment());
        // The introduction tab starts highlighted to match the fragment shown first.
        lt_introduce.setBackgroundResource(R.color.wenhong);
        lt_introduce.setTextColor(getResources().getColor(R.color.white));
        lt_position.setBackgroundResource(R.color.white);
        lt_position.setTextColor(getResources().getColor(R.color.wenhong));
        manager = getSupportFragmentManager();
        // Only the first fragment is put in now, in place of any tab a recreated activity got
        // back; the second is added on its first selection in switchContent.
        manager.beginTransaction().replace(R.id.fragment_far, fragmentList.get(0)).commit();
        // fragmentShow must name the fragment actually in the container, because switchContent
        // hides it on the next tab change.
        fragmentShow = fragmentList.get(0);
        tabHost.getChildAt(0).setSelected(true);
    }

    /**
     * Switches the container from one fragment to another without removing either: from is hidden,
     * and to is added on its first visit or only shown after that. Each fragment therefore keeps
     * its views and loaded data across tab changes, and choosing the tab already shown does
     * nothing.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_far, to).commit();
                // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit();
                // 隐藏当前的fragment，显示下一个
            }
        }
    }


    public LinearLayout tabHost;
    public List<Fragment> fragmentList;
    int initialTab = 1;

    /**
     * Click handler for one tab; index picks both the tab to mark selected and the fragment in
     * fragmentList to show.
     */
    class TabHostClickListener implements View.OnClickListener {
        int index;

        TabHostClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Only the first two children are updated, so the bar needs at least two; selecting
            // index 1 gives child 0 false and child 1 true.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            switchContent(fragmentShow, fragmentList.get(index));

            // Colours are swapped by the clicked view's id, so they change only when the clicked
            // child is lt_introduce or lt_position; any other id leaves them as they were.
            switch (v.getId()) {
                case R.id.lt_introduce:
                    lt_introduce.setBackgroundResource(R.color.wenhong);
                    lt_introduce.setTextColor(getResources().getColor(R.color.white));
                    lt_position.setBackgroundResource(R.color.white);
                    lt_position.setTextColor(getResources().getColor(R.color.wenhong));
                    break;
                case R.id.lt_position:
                    lt_introduce.setBackgroundResource(R.color.white);
                    lt_introduce.setTextColor(getResources().getColor(R.color.wenhong));
                    lt_position.setBackgroundResource(R.color.wenhong);
                    lt_position.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }


}
