/*
 * Shows a paged list of messages from Connector.mynews requested with type 1, and opens systemnew
 * with the tapped item's title, body and time. The page-1 request is sent in onCreate, and setview
 * then builds the adapter over list1. Getsuccess then rebuilds or extends that same list. thisPage
 * and MaxPage drive paging: reaching the bottom moves to the next page, pull-to-refresh goes back
 * to page 1, and only a page-1 reply clears earlier rows.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageSysActivity extends NoBarBaseActivity {

    SwipeRefreshLayout swip;
    ImageView back;
    ListView list;
    System_adapter adapter;
    int requestCode = 1;
    int thisPage = 1;
    /**
     * The adapter holds this list, so it is cleared and appended in place rather than reassigned.
     */
    List<News> list1 = new ArrayList<>();

    /**
     * Filled from "counts" and compared with thisPage as the last page; it is 0 before any reply,
     * so no load-more happens.
     */
    int MaxPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check matters because getSupportActionBar returns null when the theme has no
        // action bar, and calling hide on it would throw.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_message_sys);
        getDatae();
        setview();
    }

    public void setview() {
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        getView(R.id.back).setOnClickListener(this);
        list = (ListView) getView(R.id.list);
        adapter = new System_adapter(mContext, list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows line up with list1 because the adapter is built on it.
                String title = list1.get(position).getTitle();
                String news = list1.get(position).getCount();
                String time = list1.get(position).getTimes();

                startActivity(new Intent(MessageSysActivity.this, systemnew.class)
                        .putExtra("title", title)
                        .putExtra("news", news)
                        .putExtra("time", time)
                );
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more is checked only when a scroll-state change finds the last row visible.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    //加载更多功能的代码
                    if (thisPage < MaxPage) {
                        // Stops a repeat request while progressBar is still showing. For example,
                        // with MaxPage 2 one load-more asks for page 2; after that, 2 < 2 is
                        // false.
                        if (!progressBar.isShowing()) {
                            thisPage++;
                            Toast.makeText(MessageSysActivity.this, "上拉加载更多！", Toast.LENGTH_SHORT).show();

                            getDatae();
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // The refresh spinner is stopped right away, and the rows are replaced when the
                // page-1 reply comes in.
                swip.setRefreshing(false);
                thisPage = 1;
                getDatae();
            }
        });
    }

    public void getDatae() {

        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("id", APP.uuid);
        // The only difference from the request for the other message list is the type value 1.
        params.put("type", 1);
        Get(Connector.mynews, params, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener here, so any click finishes the
        // activity.
        finish();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // A msg other than 1 changes nothing, including MaxPage.
        if (jsonObject.getIntValue("msg") == 1) {
            // A page-1 reply replaces the list; any later page is added to the end.
            if (thisPage == 1) {
                list1.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("news");
            List<News> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), News.class);
            list1.addAll(newStr2);
            MaxPage = jsonObject.getIntValue("counts");
            adapter.notifyDataSetChanged();
        }
        int system = jsonObject.getIntValue("system");
        int replay = jsonObject.getIntValue("replay");
        int invite = jsonObject.getIntValue("invite");
    }
}
