/*
 * Lists a company's open positions and opens a position's details when one is tapped. getDatae
 * posts APP.id as companyid to the positions endpoint, and initview attaches an adapter backed by
 * list1 along with an item click handler. Getsuccess parses the recruitinfo array into beans,
 * refills list1 and notifies the adapter.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.bean.recruitinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class position_fragment extends BaseFragment{

    View v;
    ListView list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_position,null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDatae();
        initview();
    }
    int positionsRequestCode=0x01;
    public void getDatae(){
        RequestParams params=new RequestParams();
        params.put("companyid", APP.id);
        Post(Connector.positions,params,positionsRequestCode);

    }
    public void initview(){
        list=v.findViewById(R.id.listview);
        // The adapter shares list1, so a row's position is also its index in list1, which the
        // click handler uses to find the tapped bean.
        adapter=new position_adapter(getActivity(),list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(getActivity(), Position_activity.class);
                // Only the id of the tapped position is passed on, under the extra key id.
                i.putExtra("id",list1.get(position).getId());
                startActivity(i);
            }
        });
    }
    position_adapter adapter;
    List<recruitinfo> list1=new ArrayList<>();
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // The reply must hold a recruitinfo array. Each element is mapped to a recruitinfo bean by
        // fastjson, through a round trip to JSON text.
        JSONArray positions = jsonObject.getJSONArray("recruitinfo");
        List<recruitinfo> newStr = JSONObject.parseArray(positions.toJSONString(), recruitinfo.class);
        // Each response holds all the company's positions, so it replaces the earlier ones.
        list1.clear();
        list1.addAll(newStr);
        adapter.notifyDataSetChanged();
    }
}
