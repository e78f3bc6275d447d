/*
 * Shows a paged list of experts for one of two list types, taken from the int "classid" extra, by
 * requesting pages from Connector.experts with "p" (page) and "type" parameters. onCreate picks
 * the title for the type and sends the first request, then binds the ListView to the shared list
 * through class_adapter and attaches the click, scroll and refresh listeners. Scrolling to the
 * last row asks for the next page while pages remain, and swipe-to-refresh starts again at page 1.
 * Getsuccess replaces the list on page 1, appends on later pages, and shows the empty-state layout
 * when nothing is loaded.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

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
import com.fenrebex.petroleumbridge.activity.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * 为你推荐 / 采纳榜  更多界面
 */

public class classification_more_activity extends BarBaseActivity {

    class_adapter adapter;
    ListView lv_classification_list;
    /**
     * Passed with every Get; Getsuccess here handles all replies the same way and does not check
     * what.
     */
    int requestCode = 1;
    List<Recommend> list = new ArrayList<>();
    /**
     * 1-based page number sent as "p". It is raised before a request and lowered again in
     * Getsuccess when a later page's reply has msg other than 1.
     */
    private int thisPage = 1;
    /**
     * Page count from the last successful reply's "page" field. It is 0 until then, so thisPage <
     * MaxPage is false and scrolling cannot load more before the first reply.
     */
    private int MaxPage;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    int listType;
    String titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activity);
        // The intent must carry extras, or getExtras() returns null. A missing key gives 0, and
        // then, like any value other than 1 or 2, no request is sent and titleText stays null.
        listType = getIntent().getExtras().getInt("classid");

        L.e("title",""+listType);
        switch (listType) {
            case 1:
                titleText = "\u4e3a\u4f60\u63a8\u8350";
                getDatae();
                break;
            case 2:
                titleText = "\u91c7\u7eb3\u699c";
                getDatae();
                break;
        }
        setTitleString(titleText);
        classlistview();
        listener();
    }

    /**
     * Sends the current thisPage and listType, as type. The reply is handled in Getsuccess.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("type", listType);
        Get(Connector.experts, params, requestCode);
    }

    public void classlistview() {
        swip = getView(R.id.swip);
        layout = getView(R.id.layout);

        lv_classification_list = (ListView) findViewById(R.id.lv_classification_list);
        // The adapter holds the same list instance that Getsuccess clears and fills, so
        // notifyDataSetChanged is all it needs to redraw.
        adapter = new class_adapter(this, list);
        lv_classification_list.setAdapter(adapter);
    }


    public void listener() {
        lv_classification_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(classification_more_activity.this, Experts_details_activity.class);
                // position indexes list directly. This works because no header views are added to
                // this ListView.
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getNickname());
                intent.putExtra("huida", list.get(position).getAercount());
                intent.putExtra("caina", list.get(position).getAdopt());
                startActivity(intent);
            }
        });
        lv_classification_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部且还有下一页、当前没有在加载时，加载下一页
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // progressBar is inherited and shows while a request is running. For example,
                    // with MaxPage 3 and thisPage 3, bol is false and reaching the bottom sends
                    // nothing.
                    boolean bol = thisPage < MaxPage;
                    boolean canLoadMore = bol & !progressBar.isShowing();
                    if (canLoadMore) {
                        // The page is advanced before getDatae, because getDatae reads thisPage
                        // when it builds the parameters.
                        thisPage++;
                        getDatae();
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
                // The spinner is hidden at once rather than when the reply arrives. Resetting to
                // page 1 makes Getsuccess clear the list instead of appending.
                swip.setRefreshing(false);
                thisPage = 1;
                getDatae();
            }
        });
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // msg 1 marks a served page. Any other value leaves the list as it was.
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            if (thisPage == 1){
                // Only page 1 discards old rows. For example, 20 rows from page 1 followed by 20
                // rows from page 2 give 40 rows.
                list.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("userinfo");
            // MaxPage is refreshed on every successful reply, so the scroll check always uses the
            // latest count.
            MaxPage = jsonObject.getIntValue("page");
            // Both types parse the "userinfo" array the same way. Any other listType keeps the new
            // MaxPage but adds no rows.
            switch (listType) {
                case 1:
                    List<Recommend> newStr1 = JSONObject.parseArray(jsonArray.toJSONString(), Recommend.class);
                    list.addAll(newStr1);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    List<Recommend> newStr = JSONObject.parseArray(jsonArray.toJSONString(), Recommend.class);
                    list.addAll(newStr);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } else if (thisPage > 1) {
            // The page was not served: the next scroll to the bottom asks for it again.
            thisPage--;
        }
        // This check runs after every reply, successful or not, so an empty list always shows the
        // empty-state layout.
        if (list.size() != 0) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }
}
