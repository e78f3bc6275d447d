/*
 * Shows a paged list of experts for one category, whose id and title arrive as the "classid" and
 * "name" intent extras. onCreate requests page 1, builds the list adapter over the shared list
 * field, then wires item clicks, bottom-of-list paging and pull-to-refresh. Every response is
 * handled in Getsuccess, which clears list only when thisPage is 1, appends the parsed experts and
 * stores the page count in MaxPage. The scroll listener and Getsuccess share thisPage and MaxPage,
 * so paging can only advance after a response has set MaxPage.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Experts_details_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.class_adapter2;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.CategoryExpert;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类专家更多界面
 */
public class classification_more_activity2 extends BarBaseActivity {
    SwipeRefreshLayout swip;
    ListView lv_classification_list;
    RelativeLayout layout;
    String classId, activityName;
    class_adapter2 adapter;
    /**
     * Request code sent with every expert-list request; Getsuccess does not branch on it, so
     * first-page, next-page and refresh replies all go through the same handling.
     */
    int requestType = 1;
    /**
     * Total page count from the last response's "page" field; it stays 0 until a reply arrives, so
     * the thisPage < MaxPage test blocks paging before then.
     */
    private int MaxPage;
    private int thisPage = 1;
    /**
     * Backing data for adapter; Getsuccess changes it in place and the item click listener indexes
     * it by row position, so it must stay the same list object the adapter was given.
     */
    List<CategoryExpert> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activity);
        classId = getIntent().getExtras().getString("classid");
        activityName = getIntent().getExtras().getString("name");
        layout = (RelativeLayout) getView(R.id.layout);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        L.e("title", classId + "");
        // Getsuccess uses adapter, which classlistview creates a few lines below, so the reply
        // must be handled after onCreate has finished.
        getDatae();
        //设置标题
        setTitleString(activityName);
        classlistview();
        listener();

    }

    /**
     * 获取数据
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("id", classId);
        Get(Connector.expertlist, params, requestType);
    }

    /**
     * Sends the same page and category query as getDatae, but through Getl instead of Get; the
     * scroll listener uses it for next-page loads.
     */
    public void getDatael() {
        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("id", classId);
        Getl(Connector.expertlist, params, requestType);
    }

    /**
     * 分类列表
     */
    public void classlistview() {
        lv_classification_list = (ListView) findViewById(R.id.lv_classification_list);
        adapter = new class_adapter2(classification_more_activity2.this, list);
        lv_classification_list.setAdapter(adapter);

    }

    /**
     * 监听
     */
    public void listener() {
        lv_classification_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(classification_more_activity2.this, Experts_details_activity.class);
                // Row position indexes list directly, which holds because the adapter shows list
                // with no header rows.
                intent.putExtra("id", list.get(position).getUserid());
                intent.putExtra("title", list.get(position).getNickname());
                intent.putExtra("huida",list.get(position).getAnswer_num());
                intent.putExtra("caina",list.get(position).getCaina_num());
                startActivity(intent);

            }
        });

        /**
         * 滑到底部加载下一页
         */
        lv_classification_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when the scroll state changes while the last row is visible,
                // more pages remain and the progress bar is hidden. Example: with MaxPage 3 and
                // thisPage 1 at the bottom, thisPage becomes 2 and page 2 is requested; at
                // thisPage 3 nothing happens.
                if (view.getLastVisiblePosition() == view.getCount() - 1 & thisPage < MaxPage & !progressBar.isShowing()) {
                    thisPage++;
                    getDatael();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once; the reload restarts at page 1 so that Getsuccess
                // clears the old rows before adding the new ones.
                swip.setRefreshing(false);
                thisPage = 1;
                getDatae();
            }
        });
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            // Only a first-page reply replaces the list; replies for later pages append to it.
            if (thisPage == 1) {
                list.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            MaxPage = jsonObject.getIntValue("page");
            List<CategoryExpert> newStr = JSONObject.parseArray(jsonArray.toJSONString(), CategoryExpert.class);
            list.addAll(newStr);
            adapter.notifyDataSetChanged();
        }
        // Runs whatever msg is, so a failed first load that leaves list empty shows layout, while
        // any rows keep it hidden.
        if (list.size() != 0) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }


}
