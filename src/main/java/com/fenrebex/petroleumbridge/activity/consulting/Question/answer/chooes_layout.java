/*
 * Lets the user pick among question categories: a list of categories from
 * Connector.putquestionsto, and a grid of QuestionCategory entries read through UuidUtil.GetList.
 * It reuses the all-categories layout but makes its relative layout visible. onCreate loads the
 * saved entries and binds both adapters before the POST goes out; Getsuccess then fills the name
 * and id lists that gridview_adapter reads. Tapping a grid entry removes it through
 * UuidUtil.RemoveList by its name and closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.gridview_adapter;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.SavedCategoryAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.bean.QuestionCategory;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：全部分类
 */

public class chooes_layout extends BarBaseActivity {

    int categoriesRequestCode = 1;
    ListView lv_list;
    gridview_adapter adapter;
    List<String> list = new ArrayList<>();
    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<Classificationinfo> Classificationinfo1 = new ArrayList<>();
    RelativeLayout layout;
    GridView gridviewclean;
    List<QuestionCategory> userLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        setTitleString("全部分类");
        layout = (RelativeLayout) getView(R.id.layout);
        layout.setVisibility(View.VISIBLE);
        setintview();
        getDatae();


    }


    public void setintview() {

        // clear() empties the previous list. The field is then replaced by the list from
        // UuidUtil.GetList. This must come before SavedCategoryAdapter is built, because the adapter is
        // given this list.
        userLists.clear();
        userLists = UuidUtil.GetList(BMapManager.getContext());
        lv_list = (ListView) getView(R.id.lv_list);
        adapter = new gridview_adapter(this, list, Classificationinfo1);
        lv_list.setAdapter(adapter);


        gridviewclean = (GridView) getView(R.id.gridviewclean);
        gridviewclean.setAdapter(new SavedCategoryAdapter(mContext, userLists));
        gridviewclean.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 提交
                UuidUtil.RemoveList(BMapManager.getContext(), userLists.get(position).getName());
                // The screen closes right after the removal, so the grid is not redrawn without
                // the entry; position indexes userLists, the list the grid adapter was given.
                finish();
            }
        });
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("", "");
        // This posts to Connector.putquestionsto with request code categoriesRequestCode; the response is read as
        // "classificationinfo".
        Post(Connector.putquestionsto, params, categoriesRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
        super.Getsuccess(json, what);
        // Nothing changes unless msg is 1 and the array has entries; what is not checked, because
        // only categoriesRequestCode is ever used here.
        if (json.getIntValue("msg") == 1) {
            JSONArray jsonArray = json.getJSONArray("classificationinfo");
            if (jsonArray.size() != 0) {
                // coten is this reply's entry count; Classificationinfo1 starts empty and this
                // screen posts once, so indexes 0 to coten-1 are exactly the entries just added.
                int coten = jsonArray.size();
                List<Classificationinfo> newStr = JSONObject.parseArray(
                        jsonArray.toJSONString(), Classificationinfo.class);
                Classificationinfo1.addAll(newStr);
                for (int i = 0; i < coten; i++) {
                    list.add(Classificationinfo1.get(i).getNames());
                    // list1 collects ids in step with list, so index i in both lists belongs to
                    // one category.
                    list1.add(Classificationinfo1.get(i).getId());
                    Classificationinfo1.get(i).getList().size();

                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
