/*
 * Lets the user drill down from a province list to a city list and records the chosen city name.
 * onCreate sends the province request, and initViews binds the shared region list to a
 * ProvinceAdapter. Getsuccess replaces that list's content in place on each successful response,
 * so the adapter sees the new rows. Tapping a province requests its cities and collapses
 * hideLayout. After the city response, the next tap stores the name according to listType and
 * finishes.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.content.Intent;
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
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ProvinceAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BarBaseActivity {
    private ListView listView;
    TextView cityTv;
    private RelativeLayout locationLayout;
    private LinearLayout hideLayout;
    private TextView provinceTv;
    private int showCity = 0;
    /**
     * Request codes passed to Postl and handed back to Getsuccess as what, which is how the
     * province and city responses are told apart.
     */
    int provinceRequestCode = 1;
    int cityRequestCode = 2;
    /**
     * Backing list of the adapter; Getsuccess clears and refills this same instance instead of
     * reassigning it, which is why notifyDataSetChanged alone refreshes the rows.
     */
    List<Region> region = new ArrayList<>();
    private JSONArray recruit;
    private ProvinceAdapter adapter;
    /**
     * 0 stores the city in APP.region, and 1 stores it in APP.jobCity and sets results; other
     * values finish without storing anything.
     */
    private int listType;
    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        listType = getIntent().getIntExtra("listType", 0);
        setTitleString("选择区域");
        // The request goes out before initViews creates adapter, and Getsuccess uses adapter, so
        // the response must be delivered after initViews has run.
        getDatae();
        initViews();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        Postl(Connector.province,params, provinceRequestCode);
    }

    private void initViews() {
        cityTv = (TextView) getView(R.id.cityTv);
        cityTv.setText(APP.baiduCity);
        hideLayout = (LinearLayout) getView(R.id.hideLayout);
        locationLayout = (RelativeLayout) getView(R.id.locationLayout);
        provinceTv = (TextView) getView(R.id.provinceTv);
        listView = (ListView) getView(R.id.listView);

        listView.setAdapter(adapter = new ProvinceAdapter(mContext, region));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showCity is 0 while provinces are listed and 1 once the city list has come.
                if (showCity == 1){
                    L.e("list", listType + "");
                    switch (listType){
                        case 0:
                            APP.region = region.get(position).getName();
                            break;
                        case 1:
                            APP.jobCity = region.get(position).getName();
                            setResult(234, new Intent().putExtra("academicDegree",region.get(position).getName()));
                            // setResult keeps only the values from its last call, so the caller
                            // receives data_intro (22) with the intro extra, not the earlier 234
                            // result.
                            setResult(data_intro, new Intent().putExtra("intro",region.get(position).getName()));
                            break;
                    }
                    finish();
                }else{
                    RequestParams params = new RequestParams();
                    params.put("id",region.get(position).getId());
                    // Uses its own request code; Getsuccess swaps the list content for both
                    // responses and marks the cities shown on this one.
                    Postl(Connector.city,params, cityRequestCode); //区域id
                    setTitleString(region.get(position).getName());
                    // Zero-size layout params collapse hideLayout to no width or height once a
                    // province has been picked.
                    hideLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
                }
            }
        });
    }
    private final int data_intro = 22;
    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject,what);
        // A response whose msg is not 1 is ignored, leaving the current list and showCity
        // unchanged.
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
