/*
 * Shows a list of category names fetched from Connector.expert under a title bar. onCreate binds
 * the views, hides the relative layout and attaches gridview_adapter2 to the still empty list and
 * Classificationinfo1, then sends one POST. Getsuccess, called by the base class with the reply,
 * parses "classificationinfo", fills both lists and refreshes the adapter. The adapter holds these
 * same list objects, so they are only added to and never replaced.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.gridview_adapter2;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：全部分类
 */

public class AllCategories extends BarBaseActivity {

    int categoriesRequestCode = 1;
    ListView lv_list;
    gridview_adapter2 adapter;
    List<String> list = new ArrayList<>();
    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<Classificationinfo> Classificationinfo1 = new ArrayList<>();
    RelativeLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        setTitleString("全部分类");
        setintview();
        getDatae();
    }


    public void setintview() {
        lv_list = (ListView) getView(R.id.lv_list);
        layout = (RelativeLayout) getView(R.id.layout);
        layout.setVisibility(View.GONE);
        adapter = new gridview_adapter2(this, list, Classificationinfo1);
        lv_list.setAdapter(adapter);
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("", "");
        Post(Connector.expert, params, categoriesRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
        super.Getsuccess(json, what);
        // A reply whose msg is not 1, or whose array is empty, leaves both lists as they were and
        // skips the refresh; what is not checked, since this screen sends only one kind of
        // request.
        if (json.getIntValue("msg") == 1) {
            JSONArray jsonArray = json.getJSONArray("classificationinfo");
            if (jsonArray.size() != 0) {
                List<Classificationinfo> newStr = JSONObject.parseArray(
                        jsonArray.toJSONString(), Classificationinfo.class);
                Classificationinfo1.addAll(newStr);
                // list gets one name per parsed entry in the same order, so position i in list and
                // in Classificationinfo1 refer to the same category.
                for (int i = 0; i < Classificationinfo1.size(); i++) {
                    list.add(Classificationinfo1.get(i).getNames());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
