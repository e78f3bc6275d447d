/*
 * Lets the user pick a city, passes the choice to MainFragment.maninfrag.setcity and then closes.
 * On create it shows the located city from APP.baiduCity when one is known, a grid of hot cities,
 * and a list that starts empty. The getcity request fills that list when Getsuccess receives the
 * answer. Getsuccess flattens the province and child JSON into city rows, tags each row with the
 * first letter of its pinyin, sorts by that letter and refreshes the adapter. The search box
 * filters the list adapter as the text changes.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.auxiliary.Utils.CharacterParser;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.Sidebar2;
import com.fenrebex.petroleumbridge.activity.home.Bean.city;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean.SelecterCityBean;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class city_choose extends NoBarBaseActivity {


    private InputMethodManager inputMethodManager;
    private ListView listView;
    cityadapter adapter;
    citygrid gridadapter;
    GridView hotCityGrid;
    ScrollView scroll;
    EditText query;
    ImageButton clearSearch;
    //定位城市
    TextView dingweicity;
    //筛选城市
    private List<SelecterCityBean> selecterCityBeans = new ArrayList<>();
    /**
     * Flattened rows shown by the list adapter, which holds this same list; Getsuccess changes it
     * in place and then calls notifyDataSetChanged.
     */
    private List<city> nowCities = new ArrayList<>();
    private List<String> nowProvinces = new ArrayList<>();

    private Sidebar2 sidebar;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        listView = getView(R.id.list);
        sidebar = getView(R.id.sideBar);
        scroll = getView(R.id.scoll);

        dingweicity = getView(R.id.dingweicity);

        // The located city row gets a click listener only when APP.baiduCity has a non-empty
        // value; otherwise it keeps its layout text and cannot be tapped.
        if (!"".equals(APP.baiduCity) && APP.baiduCity != null) {

            dingweicity.setText(APP.baiduCity);
            dingweicity.setOnClickListener(this);
        }


        sidebar.setListView(listView);

        //人们都在找城市选择
        hotCityGrid = getView(R.id.renmcity);
        gridadapter = new citygrid(mContext, hotCityNames);
        hotCityGrid.setAdapter(gridadapter);


        //listview填充
        adapter = new cityadapter(mContext, R.layout.layout_city, nowCities);
        listView.setAdapter(adapter);
        getView(R.id.back).setOnClickListener(this);

        // The response arrives in Getsuccess, which reads it as the city list without checking the
        // request code.
        Post(Connector.BASEHTTPURL + "index.php/Api/index/getcity", null, 101);


        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes hotCityNames directly, the same array the grid adapter was
                // built from.
                MainFragment.maninfrag.setcity(hotCityNames[position]);

                city_choose.this.finish();



            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row is read from the adapter through getItemAtPosition, so the chosen city
                // follows what the adapter currently shows after any search filtering.
                MainFragment.maninfrag.setcity(((city) parent.getItemAtPosition(position)).getName());
                city_choose.this.finish();


            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // While a finger is down on the list, the outer ScrollView is told not to
                // intercept touches, so the list can scroll itself; ACTION_UP allows interception
                // again. Returning false keeps the list's own handling, including item clicks.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scroll.requestDisallowInterceptTouchEvent(false);
                } else {

                    scroll.requestDisallowInterceptTouchEvent(true);

                }


                return false;

            }
        });


        query = getView(R.id.query);
        query.setHint(R.string.search);
        clearSearch = getView(R.id.search_clear);

        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each text change re-filters the list adapter, and the clear button is visible
                // only while the box holds text.
                adapter.getFilter().filter(s);
                if (s.length() > 0) {

                    clearSearch.setVisibility(View.VISIBLE);

                } else {

                    clearSearch.setVisibility(View.INVISIBLE);

                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });


        clearSearch.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // Clearing the text fires onTextChanged, which re-runs the filter with an empty
                // query and hides this button again.
                query.getText().clear();


            }
        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:


                finish();

                break;

            case R.id.dingweicity://定位城市

                MainFragment.maninfrag.setcity(APP.baiduCity);
                finish();
                break;


        }


    }

    /**
     * Field initializers run when the object is built, so this array is ready before onCreate
     * passes it to citygrid; the grid click handler indexes the same array.
     */
    String[] hotCityNames = {"延安"};

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Expects a "list" array of provinces, each holding a "child" array of cities; for
        // example, two provinces with 3 and 2 children give 5 city rows.
        JSONArray jsonArray = jsonObject.getJSONArray("list");
        selecterCityBeans.addAll(JSONArray.parseArray(jsonArray.toJSONString(), SelecterCityBean.class));
        L.e(selecterCityBeans.toString());
        int provincecount = selecterCityBeans.size();
        nowCities.clear();
        nowProvinces.clear();
        for (int i = 0; i < provincecount; i++) {

            nowProvinces.add(selecterCityBeans.get(i).getArea_name());
            for (int j = 0; j < selecterCityBeans.get(i).getChild().size(); j++) {

                nowCities.add(new city(selecterCityBeans.get(i).getChild().get(j).getArea_name()));


            }


        }

        // The index letter is the first character of the upper-cased pinyin, so a spelling that
        // starts with 'y' gives the id "Y"; an empty spelling would make charAt(0) throw.
        for (int i = 0; i < nowCities.size(); i++) {

            String pinyin = CharacterParser.getInstance().getSpelling(nowCities.get(i).getName());
            nowCities.get(i).setId(pinyin.toUpperCase().charAt(0) + "");


        }


        //根据拼音排序

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Only the first letter of each id is compared, so cities that share a letter compare
        // equal. Collections.sort is stable, so those cities keep the order they arrived in from
        // the JSON.
        Comparator comp = new Comparator<city>() {


            @Override
            public int compare(city lhs, city rhs) {


                int lhs_ascii = 0, rhs_ascii = 0;
                lhs_ascii = lhs.getId().toUpperCase().charAt(0);
                rhs_ascii = rhs.getId().toUpperCase().charAt(0);

                if (lhs_ascii - rhs_ascii < 0) {

                    return -1;


                } else if (lhs_ascii - rhs_ascii > 0) {

                    return 1;
                } else {


                    return 0;
                }


            }
        };

        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(nowCities, comp);

        // The adapter shares nowCities, so this notification is enough to show the sorted rows.
        adapter.notifyDataSetChanged();
    }

}
