/*
 * Searches the equipment listings by typed words and shows the results in a list that pages as the
 * user scrolls. A tap on the search icon resets to page 1 and sends the words. A pull-to-refresh
 * repeats page 1, and reaching the bottom requests the next page until MaxPage. Every request goes
 * through fetchData with tag 1, and Getsuccess clears results on page 1, appends the parsed rows,
 * and updates MaxPage and the empty-state layout. The adapter is built over the same results list,
 * so changes show once notifyDataSetChanged runs.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the equipment market (租售), opened from its menu: the equipment offered and wanted
 * whose title holds the words typed, paged; a row opens the equipment's details.
 */
public class search_activity extends BarBaseActivity {
    EditText search;
    ListView list;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    /**
     * Shared with the adapter and changed in place; replacing the list object would leave the
     * adapter showing the old one.
     */
    private final List<Carouselinfo> results = new ArrayList<>();
    have_list_adapter adapter;
    /** The words of the search shown, so that later pages and refresh repeat it. */
    String words = "";
    /**
     * The page requested next: reset to 1 by a new search or a refresh, and incremented by
     * scrolling.
     */
    int thisPage = 1;
    /**
     * 0 until a successful reply, so no paging happens before the first search returns.
     */
    int MaxPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitleString("搜索");
        search = getView(R.id.search);
        list = getView(R.id.list);
        swip = getView(R.id.swip);
        layout = getView(R.id.layout);
        adapter = new have_list_adapter(this, results);
        list.setAdapter(adapter);
        getView(R.id.lv_seraImage).setOnClickListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes results, which is the adapter's list, so the row tapped and
                // the id sent match.
                startActivity(new Intent(search_activity.this, Goods_details_activity.class)
                        .putExtra("id", results.get(position).getId()));
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the last row is visible, more pages remain and progressBar
                // is not showing; e.g. with MaxPage 3 and thisPage 1, reaching the bottom requests
                // page 2.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    fetchData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is hidden at once; the page-1 request then sends whatever
                // words holds, which is empty before any search.
                swip.setRefreshing(false);
                thisPage = 1;
                fetchData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lv_seraImage) {
            // Trimmed so that input made only of spaces counts as empty and is rejected.
            words = search.getText().toString().trim();
            if ("".equals(words)) {
                ShowToast("请输入搜索内容");
                return;
            }
            // A new search starts at page 1, so Getsuccess replaces the old results instead of
            // appending to them.
            thisPage = 1;
            fetchData();
        }
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("search_name", words);
        // The page number is sent under the key "list".
        params.put("list", thisPage);
        Post(Connector.index, params, 1);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Results are cleared before msg is checked, so a failed page-1 reply leaves the list
        // empty and shows the empty layout.
        if (thisPage == 1) {
            results.clear();
        }
        if (jsonObject.getIntValue("msg") == 1) {
            JSONArray rows = jsonObject.getJSONArray("carouselinfo");
            results.addAll(JSONObject.parseArray(rows.toJSONString(), Carouselinfo.class));
            // The page count from each successful reply bounds further scrolling.
            MaxPage = jsonObject.getIntValue("page");
        }
        adapter.notifyDataSetChanged();
        // The empty layout shows whenever no results are held, including after a failed first
        // page.
        layout.setVisibility(results.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }
}
