/*
 * Shows the user's purchased items in a pull-to-refresh list, with a placeholder layout when there
 * are none. onResume POSTs the purchase endpoint with the user id, and a swipe GETs the same
 * endpoint with page 1. Both use request code 1, and every reply goes through Getsuccess, which
 * replaces the list and toggles the placeholder.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.activity.my.adapter.Bought_adapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Boughtfragmentbuy extends BaseFragment{
    ListView listBought;
    RelativeLayout layout;
    int STARAT=1;
    SwipeRefreshLayout swip;
    private List<Modeinfo> list1 = new ArrayList<>();
    Bought_adapter adapter;
    ListView list;
    /**
     * Set only to 1 in this class, so every successful reply clears list1 before appending.
     */
    int thisPage;
    int MaxPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consult1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout= (RelativeLayout) getView(R.id.layout);
        listBought= (ListView) getView(R.id.list);
        swip= (SwipeRefreshLayout) getView(R.id.swip);
        adapter=new Bought_adapter(getActivity(),list1);
        listBought.setAdapter(adapter);
        intiview();
    }
    public void intiview(){
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, before the request finishes.
                swip.setRefreshing(false);
                thisPage = 1;
                fetchData();
            }
        });
    }

    private void fetchData(){
        RequestParams params = new RequestParams();
        // The page number is sent under the key "list".
        params.put("list",thisPage);
        params.put("id", APP.uuid);
        Get(Connector.purchase,params,STARAT);
    }

    public void getDatae(){
        RequestParams params = new RequestParams();
        params.put("id",APP.uuid);
        // Unlike fetchData, this sends no page parameter and uses POST.
        Post(Connector.purchase,params,STARAT);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // The what code is not checked, so every reply is handled the same way.
        int msg=jsonObject.getIntValue("msg");
        if (msg==1){
            if(thisPage == 1)
                list1.clear();
            JSONArray ja=jsonObject.getJSONArray("modeinfo");
            List<Modeinfo> newStr2 = JSONObject.parseArray(ja.toJSONString(), Modeinfo.class);
            list1.addAll(newStr2);
            adapter.notifyDataSetChanged();
        }
        // Runs even when msg is not 1, so a failed first load with an empty list shows the
        // placeholder.
        if (list1.size() != 0){
           layout.setVisibility(View.INVISIBLE);
        }else {
            layout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes back into view, resetting to page 1 so the list is
        // replaced rather than extended.
        thisPage=1;
        getDatae();
    }
}
