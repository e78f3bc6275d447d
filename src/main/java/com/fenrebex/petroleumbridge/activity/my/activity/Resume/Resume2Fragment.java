/*
 * Shows the jobs the user has applied to, from Connector.myresume with type 2, and opens
 * Position_activity with the tapped job's id. The first load is a POST with no page number. Later
 * pages and refreshes go through fetchData, a GET carrying thisPage in "list". Every reply,
 * whatever its code, goes to the same Getsuccess, which clears list1 only when thisPage is 1 and
 * otherwise appends, then reads the last page number from "page".
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.deliveryAdapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Recruitinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Resume2Fragment extends BaseFragment {
    ListView list;
    SwipeRefreshLayout swip;
    int requestCode = 1;
    List<Recruitinfo> list1 = new ArrayList<>();
    /**
     * Read only by the logging loop in Getsuccess.
     */
    List<List<Recruitinfo>> list2 = new ArrayList<>();
    deliveryAdapter deliveryAdapter;
    /**
     * The page last asked for; the first load is page 1, so the first load-more asks for page 2.
     */
    int thisPage = 1;
    /**
     * Set from the reply's "page" field; it is 0 until then, which keeps load-more off.
     */
    int MaxPage;
    private AlertDialog logoutDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_resume2, container, false);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDatae();//获取数据
        setview();//设置控件
        // listlistener needs list and swip from setview, so it must run after it.
        listlistener();
    }

    public void setview() {
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        deliveryAdapter = new deliveryAdapter(getActivity(), list1);
        list.setAdapter(deliveryAdapter);
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 2);
        Post(Connector.myresume, params, requestCode);
    }

    public void listlistener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Position_activity.class);
                intent.putExtra("id", list1.get(position).getId());
                startActivity(intent);

            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks for the next page when the last row is visible at a scroll-state change, as
                // long as thisPage is below MaxPage.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    if (thisPage < MaxPage) {
                        if (!progressBar.isShowing()) {
                            // With MaxPage 2 and thisPage 1, one load-more asks for page 2; after
                            // that, 2 < 2 fails and no more requests go out.
                            thisPage++;
                            Toast.makeText(getActivity(), "上拉加载更多！", Toast.LENGTH_SHORT).show();
                            fetchData();
                        }

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before fetchData so the reply is treated as page 1 and the old rows are
                // dropped.
                thisPage = 1;
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }
    private void fetchData(){
        RequestParams params = new RequestParams();
        // The page number is sent under "list"; getDatae sends no page at all.
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", 2);
        Get(Connector.myresume, params, requestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

            int msg = jsonObject.getIntValue("msg");
            if (msg == 1) {
            // Replies are not told apart by what; only the page check decides between clearing and
            // appending.
            if (thisPage == 1)
                list1.clear();
            // "recruitinfo" is an array of arrays; each inner array is parsed into Recruitinfo
            // objects and appended to list1 in order.
            JSONArray jsonArray = jsonObject.getJSONArray("recruitinfo");
            for (int i = 0; i < jsonArray.size(); i++) {
                List<Recruitinfo> newStr2 = JSONObject.parseArray(jsonArray.getJSONArray(i).toJSONString(), Recruitinfo.class);
                list1.addAll(newStr2);

                // Each pass adds a reference to list1 itself to list2.
                list2.add(list1);
            }
            // Passes each job name to L.e under the tag "json".
            for (int i = 0; i < list2.size(); i++)
                for (int j = 0; j < list2.get(i).size(); j++)

                    L.e("json", list2.get(i).get(j).getName());
            // Stored as the last page number that the scroll listener compares with thisPage.
            MaxPage = jsonObject.getIntValue("page");
            deliveryAdapter.notifyDataSetChanged();
        }

    }

}
