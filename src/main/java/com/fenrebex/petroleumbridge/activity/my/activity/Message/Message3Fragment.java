/*
 * Lists invitation notices (type 3 in the mynews request) using the same paging scheme as the
 * reply list. Each request sends thisPage; Getsuccess clears list1 on page 1 and otherwise appends
 * the parsed News items, and counts limits how far scrolling can advance. Pull-to-refresh and
 * onResume restart at page 1. Every reply also updates the host activity's tab badges, reaching
 * the activity through getActivity rather than a static field.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter2;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Message3Fragment extends BaseFragment {

    System_adapter2 adapter;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    ListView list;
    int requestCode=1;
    int thisPage=1;
    /**
     * Page count from the last non-empty reply; it is 0 until then, which blocks loading on
     * scroll.
     */
    int MaxPage;
    private List<News> list1=new ArrayList<>();
    public Message3Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_message3, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
    }
    /**
     * Sends the page, user id and type 3; the reply reaches Getsuccess with what set to
     * requestCode (1).
     */
    public void getDatae(){
        RequestParams params=new RequestParams();
        params.put("p",thisPage);
        params.put("id", APP.uuid);
        params.put("type", 3);
        Get(Connector.mynews,params,requestCode);
    }
    public void setview(){
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        adapter = new System_adapter2(getContext(),list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Every invitation opens the question page with extra type 1 and passes the notice
                // id as a string.
                Intent intent =new Intent(getActivity(),problem_area_activity.class);
                intent.putExtra("id",list1.get(position).getId()+"");
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++; // 页码+1
                    Toast.makeText(getActivity(), "上拉加载更多！", Toast.LENGTH_SHORT).show();
                    getDatae();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner right away; the refreshed rows arrive later through
                // Getsuccess.
                swip.setRefreshing(false);
                thisPage=1;
                getDatae();
            }
        });
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                // Accepts msg either as the text "1" or as a number equal to 1.
                if(jsonObject.getString("msg").equals("1")||jsonObject.getIntValue("msg")==1){
                    // Page 1 replaces the list contents so that a refresh does not stack
                    // duplicates.
                    if(thisPage==1){
                        list1.clear();
                    }
                    JSONArray jsonArray =jsonObject.getJSONArray("news");
                    if(jsonArray.size()!=0){
                        List<News> newStr2=JSONObject.parseArray(jsonArray.toJSONString(),News.class);
                        list1.addAll(newStr2);
                        MaxPage=jsonObject.getIntValue("counts");
                    }
                }
                // The cast requires this fragment to be hosted by MessageActivity.
                MessageActivity activity= (MessageActivity) getActivity();
                activity.setUI(jsonObject.getIntValue("system"),jsonObject.getIntValue("replay"),jsonObject.getIntValue("invite"));
                if(list1.size()!=0){
                    layout.setVisibility(View.INVISIBLE);
                }else{
                    layout.setVisibility(View.VISIBLE);
                }
                // Runs on every reply with code 1, including one that fails the msg check, so the
                // list is redrawn from whatever list1 holds.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page.
        thisPage=1;
        getDatae();
    }
}
