/*
 * Shows a strip of category tabs above a ViewPager of question lists, with one simple_fragment per
 * category and a leading "全部" tab whose id is "0". Categories come from UuidUtil.GetList. When
 * none are saved, getDatae posts to Connector.putquestionsto, and Getsuccess saves categories
 * through UuidUtil.AddList before building the tabs. InitViewPager creates the tab views, their
 * click handlers, the pager adapter and a page listener that moves the indicator line and scrolls
 * the strip. onResume compares the saved categories with the current tabs and rebuilds everything
 * when they differ.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.NoBaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.chooes_layout;
import com.fenrebex.petroleumbridge.activity.consulting.simple_fragment;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.Classificationinfos1;
import com.fenrebex.petroleumbridge.adapters.MyFragmentPagerAdapter;
import com.fenrebex.petroleumbridge.bean.QuestionCategory;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

public class Question_fragment extends NoBaseFragment {

    private ViewPager mPager;
    private ArrayList<LinearLayout> modelViews;
    private LinearLayout modelLayout;
    View v;
    ImageView all_add;
    private View indicatorLine;
    private LinearLayout.LayoutParams indicatorParams;
    int listRequestCode = 1;
    /**
     * Set in onCreateView, so it holds the most recently created view of this fragment.
     */
    public static Question_fragment instance;
    private ArrayList<simple_fragment> innerFragments = new ArrayList<>();
    private HorizontalScrollView horizontal_scroll_view;
    private MyFragmentPagerAdapter pagerAdapter;
    int questionRequestCode = 1;
    private List<Classificationinfos1> classificationinfos1 = new ArrayList<>();
    /**
     * Drives the tabs, the inner fragments and the pager pages, so index i means the same category
     * in all three. Once built, index 0 is "全部" and the saved categories follow.
     */
    List<QuestionCategory> userLists = new ArrayList<>();
    FragmentManager manager;
      int i = 0;


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_question, null);
        instance = this;


        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        all_add = (ImageView) getView(R.id.all_add);
        all_add.setOnClickListener(this);
        // Here the list is loaded only to test whether any categories are saved. The else branch
        // clears it and reloads it after "全部".
        userLists.addAll(UuidUtil.GetList(getContext()));

        // With nothing saved, no tabs are built now; Getsuccess builds them after the response
        // arrives.
        if (userLists.size() == 0) {
            getDatae();
        } else {
            userLists.clear();
            QuestionCategory userList = new QuestionCategory();
            userList.setId("0");
            userList.setName("全部");
            userLists.add(userList);
            userLists.addAll(UuidUtil.GetList(getContext()));
            InitViewPager(v);

        }
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        Post(Connector.putquestionsto, params, questionRequestCode);

    }


    private void InitViewPager(View parentView) {
        mPager = (ViewPager) parentView.findViewById(R.id.id_viewpager);
        modelLayout = (LinearLayout) getView(R.id.modelLayout);
        horizontal_scroll_view = (HorizontalScrollView) getView(R.id.horizontal_scroll_view);

        indicatorLine = v.findViewById(R.id.indicatorLine);
        indicatorParams = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();
        // Clearing here makes a rebuild replace the fragments instead of appending to them. Each
        // fragment gets its category id, so the "全部" page is asked for typeid "0".
        innerFragments.clear();
        for (int i = 0; i < userLists.size(); i++) {
            String id = userLists.get(i).getId();

            innerFragments.add(simple_fragment.getInstance(id));
        }
        manager = getChildFragmentManager();
        manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        addModelViews();
        modelEvent();
        // The adapter pages through innerFragments in userLists order, so page i matches tab i.
        mPager.setAdapter(pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), innerFragments));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The line moves one indicatorParams.width per page. For example, with a width of
                // 120 px, position 1 and offset 0.5, leftMargin is 180 px, halfway between tabs 1
                // and 2.
                indicatorParams.leftMargin = (int) ((position + positionOffset) * indicatorParams.width);
                indicatorLine.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageSelected(int position) {
                selectedModel(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Scrolls the tab strip to the first tab when the pager is first shown.
        selectedModel(0);
    }

    private void addModelViews() {
        // Removing the old tab views first keeps a rebuild from showing duplicate tabs.
        modelLayout.removeAllViews();

        if (modelViews == null) {
            modelViews = new ArrayList<>();
        }
        modelViews.clear();


        for (int i = 0; i < userLists.size(); i++) {
            LinearLayout v = (LinearLayout) View.inflate(getContext(), R.layout.text_tab_layout_in_mall_fragment, null);
            TextView tv = (TextView) v.findViewById(R.id.textView);
            tv.setTextSize(13);
            tv.setTextColor(getResources().getColor(R.color.grey));
            tv.setText(userLists.get(i).getName());
            // The tag is the tab's index in userLists; modelEvent reads it back to pick the page.
            v.setTag(i);
            modelViews.add(v);
            modelLayout.addView(v);
        }
    }

    /**
     * A tab click sets the pager to that tab's index. When the page changes, onPageSelected then
     * recentres the strip through selectedModel.
     */
    private void modelEvent() {
        for (int i = 0; i < modelLayout.getChildCount(); i++) {
            final View modelView = modelLayout.getChildAt(i);
            modelView.setTag(i);
            modelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    mPager.setCurrentItem(position);
                }
            });
        }
    }


    /**
     * Centres the chosen tab on screen. Offset = tab left − half the screen width + half the tab
     * width. For example, with a 1080 px screen and a tab at left 600 that is 200 wide: 600 − 540
     * + 100 = 160. Offsets below zero occur for tabs near the start; the scroll view clamps them
     * to its range.
     */
    private void selectedModel(int position) {
        View modelView = modelLayout.getChildAt(position);
        int left = modelView.getLeft();

        int sw = getResources().getDisplayMetrics().widthPixels;

        int offset = left - sw / 2 + modelView.getWidth() / 2;
        horizontal_scroll_view.smoothScrollTo(offset, 0);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");

        classificationinfos1.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfos1.class));

        int categoryCount = classificationinfos1.get(0).getList().size();

        // Only a list with five or more entries is saved and shown, and only its first five are
        // kept. With seven entries, five are stored; with four, no tabs are built.
        if (categoryCount >= 5) {
            for (int j = 0; j < 5; j++) {

                UuidUtil.AddList(getActivity(), classificationinfos1.get(0).getList().get(j).getNames(), classificationinfos1.get(0).getList().get(j).getId());
            }
            QuestionCategory userList = new QuestionCategory();
            userList.setId("0");
            userList.setName("全部");
            // This path runs only when userLists was empty, so "全部" lands at index 0 ahead of the
            // stored categories.
            userLists.add(userList);
            userLists.addAll(UuidUtil.GetList(getContext()));
            InitViewPager(v);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.all_add:

                // The categories may change in chooes_layout; onResume picks up any changes when
                // this fragment returns.
                Intent intent = new Intent(getActivity(), chooes_layout.class);
                startActivity(intent);


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Tabs are rebuilt only when the saved categories differ from the tabs after "全部", for
        // example after categories change in chooes_layout. If a rebuild throws, the exception is
        // printed and the pager keeps its previous fragments.
        if (!UuidUtil.GetList(getContext()).toString().equals(userLists.subList(Math.min(1, userLists.size()), userLists.size()).toString())) {
            userLists.clear();
            QuestionCategory userList = new QuestionCategory();
            userList.setId("0");
            userList.setName("全部");
            userLists.add(userList);
            userLists.addAll(UuidUtil.GetList(getContext()));
            try {
                InitViewPager(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
