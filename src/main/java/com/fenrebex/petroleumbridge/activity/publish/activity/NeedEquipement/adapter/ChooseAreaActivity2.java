/*
 * Lets the user pick a province, then one of its cities, and stores the city name in APP.region
 * before finishing. onCreate sends the province request through Post, and initViews binds the
 * region list to a ProvinceAdapter and shows APP.cityName. Getsuccess refills that list in place
 * from each successful response. A province tap requests its cities and collapses hideLayout, and
 * the city response sets showCity to 1 so the next tap ends the screen. listType is only logged.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Region;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity2 extends BarBaseActivity {

    private ListView listView;
    TextView cityTv;
    private RelativeLayout locationLayout;
    private LinearLayout hideLayout;
    private TextView provinceTv;
    /**
     * Stays 0 until a city response with msg 1 arrives; it switches the click handler from
     * requesting cities to storing the pick.
     */
    private int showCity = 0;
    int provinceRequestCode = 1;
    int cityRequestCode = 2;
    /**
     * Backing list of the adapter, cleared and refilled in place by Getsuccess, never reassigned.
     */
    List<Region> region = new ArrayList<>();
    private JSONArray recruit;
    private ProvinceAdapter adapter;
    private int listType;
    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        listType = getIntent().getIntExtra("listType", 0);
        setTitleString("选择区域");
        // Post is called before initViews creates adapter, which Getsuccess uses, so the response
        // must arrive after initViews has run.
        getDatae();
        initViews();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        Post(Connector.province,params, provinceRequestCode);
    }

    private void initViews() {
        cityTv = (TextView) getView(R.id.cityTv);
        cityTv.setText(APP.cityName);
        hideLayout = (LinearLayout) getView(R.id.hideLayout);
        locationLayout = (RelativeLayout) getView(R.id.locationLayout);
        provinceTv = (TextView) getView(R.id.provinceTv);
        listView = (ListView) getView(R.id.listView);

        listView.setAdapter(adapter = new ProvinceAdapter(mContext, region));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCity == 1){
                    L.e("list", listType + "");
                    // The name goes only to APP.region; no setResult is called, so the caller gets
                    // the default canceled result and reads the choice from APP.
                    APP.region = region.get(position).getName();
                    finish();
                }else{
                    RequestParams params = new RequestParams();
                    params.put("id",region.get(position).getId());
                    // Uses its own request code; Getsuccess refills the list the same way for
                    // both and marks the cities shown on this one.
                    Post(Connector.city,params, cityRequestCode); //区域id
                    setTitleString(region.get(position).getName());
                    hideLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }
            }
        });
    }
    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject,what);
        // Any msg other than 1 is ignored, so the list and showCity stay as they were.
        if(jsonObject.getIntValue("msg")==1) {
            region.clear();
            recruit = jsonObject.getJSONArray("region");
            List<Region> newStr = JSONObject.parseArray(recruit.toJSONString(),Region.class);
            region.addAll(newStr);
            adapter.notifyDataSetChanged();
            if (what == cityRequestCode) {
                showCity = 1;
            }
        }
    }
}
