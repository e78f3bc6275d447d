/*
 * Loads and shows a company's introduction: its brief, a grid of benefit labels, and its scale,
 * industry, website and address. Once the activity exists, initview binds the views and attaches
 * the grid adapter to list1. Then getDatae posts the company id from APP.id to the company
 * endpoint. The reply arrives in Getsuccess, which fills the text views and rebuilds list1 from
 * the benefit flags.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.Gridview_adapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class introduce_fragment extends BaseFragment {

    View v;
    TextView lt_Introduction;
    GridView lv_gradview;
    TextView scale;
    TextView industry;
    TextView url;
    TextView address;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_introduce, null);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview runs first because Getsuccess writes to the views and the adapter it sets up.
        initview();
        getDatae();
    }
    int companyInfoRequestCode=0x01;
    public void getDatae() {
        L.e("------------id",APP.id);
        RequestParams params = new RequestParams();
        params.put("id", APP.id);
        // The request code comes back as what in Getsuccess; with only this one request, it is not
        // checked there.
        Post(Connector.company, params, companyInfoRequestCode);
    }
    List<String> list=new ArrayList<>();
    List<String> list1=new ArrayList<>();
    public void initview() {
        lt_Introduction = v.findViewById(R.id.lt_Introduction);
        lv_gradview = v.findViewById(R.id.lv_gradview);
        // The adapter is built on list1 itself, so refilling that list in place and notifying the
        // adapter is what updates the grid.
        adapter=new Gridview_adapter(getActivity(),list1);
        lv_gradview.setAdapter(adapter);
        scale=getView(R.id.scale);
        industry=getView(R.id.industry);
        url=getView(R.id.url);
        address=getView(R.id.address);
    }
    Gridview_adapter adapter;
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Nothing is changed unless msg is 1; any other value leaves the views as they were.
        if (jsonObject.getIntValue("msg") == 1){
            JSONObject JBK=jsonObject.getJSONObject("companyinfo");
            String brief=JBK.getString("brief");
            lt_Introduction.setText(brief);
            // Cleared before refilling so that a repeated response does not duplicate labels.
            list1.clear();
            String insurance=JBK.getString("insurance");
            String bonus=JBK.getString("bonus");
            String fangjoa=JBK.getString("fangjoa");
            String attendance=JBK.getString("attendance");
            String subsidy=JBK.getString("subsidy");

            // Each of the five flags must be present in companyinfo, since equals is called on it,
            // and any value other than "0" counts as offered. Labels follow the order of these
            // checks, not the response: with insurance "1", bonus "1" and the rest "0", the list
            // is the insurance label then the year-end bonus label.
            if (!insurance.equals("0")){
                list1.add("五险一金");
            }
            if (!fangjoa.equals("0")){
                list1.add("带薪年假");
            }
            if (!attendance.equals("0")){
                list1.add("全勤奖");
            }
            if (!subsidy.equals("0")){
                list1.add("餐补");
            }
            if (!bonus.equals("0")){
                list1.add("年终奖");
            }

            L.e("list"+list1.toString());
            // With no benefits the grid is hidden rather than shown empty.
            if (list1.isEmpty()){
                lv_gradview.setVisibility(View.GONE);
            }else {

                adapter.notifyDataSetChanged();
            }
            String scale1=JBK.getString("scale");
            scale.setText(scale1);
            String industry1=JBK.getString("industry");
            industry.setText(industry1);
            String url1=JBK.getString("url");
            url.setText(url1);
            String address1=JBK.getString("address");
            address.setText(address1);
        }
    }
}
