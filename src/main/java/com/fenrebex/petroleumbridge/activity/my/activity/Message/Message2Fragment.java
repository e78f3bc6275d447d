/*
 * Lists reply notices (type 2 in the mynews request) and loads them page by page. getDatae sends
 * the current thisPage; Getsuccess clears list1 when that page is 1, appends the parsed News
 * items, records the page count and refreshes the System_adapter2 that shares list1. Scrolling to
 * the bottom advances thisPage, while pull-to-refresh and onResume reset it to 1. Each reply also
 * carries three unread counts, which go to the hosting MessageActivity's tab badges.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Comment_details2;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter2;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Message2Fragment  extends BaseFragment {

    System_adapter2 adapter;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    ListView list;
    /**
     * Getsuccess handles only this request code, 1.
     */
    int requestCode=1;
    int thisPage=1;
    /**
     * Stays 0 until a reply with news sets it, so scrolling cannot request another page before the
     * first page arrives.
     */
    int MaxPage;
    TextView huida,pinglun;
    private List<News> list1=new ArrayList<>();
    int index=0;
    public Message2Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_message2, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
    }
    /**
     * Sends the page number, user id and type 2; the reply comes back to Getsuccess with what
     * equal to requestCode.
     */
    public void getDatae(){
        RequestParams params=new RequestParams();
        params.put("p",thisPage);
        params.put("id", APP.uuid);
        params.put("type", 2);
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
                // Type 2 notices open the question page with extra type 1, and any other type
                // opens the comment detail page; both pass the notice id as a string.
                if(list1.get(position).getType()==2){
                    Intent intent =new Intent(getActivity(),problem_area_activity.class);
                    intent.putExtra("id",list1.get(position).getId()+"");
                    intent.putExtra("type",1);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(),Comment_details2.class);
                    intent.putExtra("id",list1.get(position).getId()+"");
                    startActivity(intent);
                }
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
                // Hides the spinner at once; the refreshed rows arrive later through Getsuccess.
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
                if(jsonObject.getIntValue("msg")==1){
                    // Page 1 replaces the list contents, and later pages append to them.
                    if(thisPage==1){
                        list1.clear();
                    }
                    JSONArray jsonArray =jsonObject.getJSONArray("news");
                    if(jsonArray.size()!=0){
                        List<News> newStr2=JSONObject.parseArray(jsonArray.toJSONString(),News.class);
                        list1.addAll(newStr2);
                        // counts is compared with thisPage when scrolling, and it is updated only
                        // when the page has news.
                        MaxPage=jsonObject.getIntValue("counts");
                    }
                    adapter.notifyDataSetChanged();
                }
                // Reaches the activity through its static instance, which MessageActivity sets in
                // onCreate; the three counts drive its tab dots.
                MessageActivity.instance.setUI(jsonObject.getIntValue("system"),jsonObject.getIntValue("replay"),jsonObject.getIntValue("invite"));
                // The layout view is shown only when list1 is empty.
                if(list1.size()!=0){
                    layout.setVisibility(View.INVISIBLE);
                }else{
                    layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 makes the reply replace the list rather than append a second copy of
        // the same rows.
        thisPage=1;
        getDatae();
    }
}
