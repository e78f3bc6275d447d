/*
 * Shows the system-notice and expiry-notice entries of the message screen and opens the matching
 * detail activity on tap. setview runs from onActivityCreated, after the layout exists, binding
 * the two icons and registering this fragment as the click listener for both rows. Each onResume
 * posts a status request. Getsuccess then stores the returned expire and system flags in APP's
 * static fields and swaps each icon between two drawables.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;

public class Message1Fragment extends BaseFragment {
    ImageView xitong,timeupIcon;
    TextView detail;
    TextView detailTime;
    private Intent intent;
    private int requestCode=1;
    LinearLayout sys,timeup;
    public Message1Fragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_message1, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before onResume in the lifecycle, so the icons are bound before the first reply can
        // reach Getsuccess.
        setview();
    }
    /**
     * Looks views up through the base fragment's getView(int), so it needs the layout inflated in
     * onCreateView.
     */
    public void setview(){
        xitong= (ImageView) getView(R.id.xitong);
        timeupIcon= (ImageView) getView(R.id.imageView8);
        getView(R.id.sys).setOnClickListener(this);
        getView(R.id.timeup).setOnClickListener(this);
        detail = (TextView) getView(R.id.detail);
        detailTime= (TextView) getView(R.id.detail_time);
    }

    @Override
    public void onClick(View v) {
        // Only the sys and timeup rows register this listener; any other id falls through without
        // action.
        switch (v.getId()){
            case R.id.sys:
                intent=new Intent(getContext(),MessageSysActivity.class);
                startActivity(intent);
                break;
            case R.id.timeup:
                intent=new Intent(getContext(),MessageDateActivity.class);
                startActivity(intent);
                break;
        }

    }
    /**
     * Posts the user id to Connector.mythe. The reply comes back to Getsuccess with request code
     * requestCode (1).
     */
    public void getDatae(){
        RequestParams params=new RequestParams();
        params.put("id",APP.uuid);
        Post(Connector.mythe,params,requestCode);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment re-posts the request, so the icons follow the latest server
        // state.
        getDatae();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // fastjson's getIntValue yields 0 for a missing key, so an absent flag takes the else
        // branch below.
        APP.DaoQi=  jsonObject.getIntValue("expire_status");
        APP.TongZ=jsonObject.getIntValue("sys_status");
        // A flag of 1 selects the first drawable, and any other value, such as 0, selects the
        // second; the expiry icon follows the same rule.
        if(APP.TongZ==1){
            xitong.setImageResource(R.drawable.xitong2);
        }else{
            xitong.setImageResource(R.drawable.xitongtongzhi_11);
        }
        if(APP.DaoQi==1){
            timeupIcon.setImageResource(R.drawable.daoqi);
        }else{
            timeupIcon.setImageResource(R.drawable.daoqitongzhi);
        }
    }
}
