/*
 * Loads one user's questions page by page from Connector.myrelease_Personal, shows them in a list,
 * and opens problem_area_activity for a tapped row. Paging lives in thisPage and MaxPage:
 * scrolling to the last row asks for the next page, and pulling to refresh restarts at page 1.
 * Getsuccess clears the rows only on page 1, then appends the new ones. The user id is read from
 * APP.consultUserId once in onCreate, so it must be set before this activity starts.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Consult;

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
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean.Probleminfo;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean.problemadapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions a user has asked (咨询), paged, for the user whose server id the opener put in
 * APP.consultUserId (its "id" extra is that id as a String from a profile, 0 from the Me tab).
 */
public class ConsultingActivity extends BarBaseActivity {
    ListView list;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    /**
     * This list backs the adapter directly and is filled in place, so notifyDataSetChanged picks
     * up the new rows.
     */
    private final List<Probleminfo> questions = new ArrayList<>();
    problemadapter adapter;
    String userId;
    /**
     * Each request sends the current value as "list".
     */
    int thisPage = 1;
    /**
     * Holds the page count the server last reported; it is 0 before the first answer, so no
     * further page is asked for until then.
     */
    int MaxPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting);
        setTitleString("咨询记录");
        userId = APP.consultUserId;
        list = getView(R.id.list);
        swip = getView(R.id.swip);
        layout = getView(R.id.layout);
        adapter = new problemadapter(this, questions);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, problem_area_activity.class);
                // The question id is passed as a String extra, with type fixed at 2.
                intent.putExtra("id", "" + questions.get(position).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the last row is in view, pages remain and no request is
                // showing its progress bar, so one scroll stop cannot start two loads. For
                // example, with page 2 of 3 loaded and the end in view, page 3 is fetched.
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
                // The spinner stops at once rather than when the answer arrives.
                swip.setRefreshing(false);
                // Restarting at page 1 makes Getsuccess clear the old rows before it adds the
                // fresh ones.
                thisPage = 1;
                fetchData();
            }
        });
        fetchData();
    }

    /** The user's questions are their releases of type "3". */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("id", userId);
        params.put("type", "3");
        params.put("list", thisPage);
        Post(Connector.myrelease_Personal, params, 1);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // The rows are cleared on page 1 even when msg is not 1, so a failed refresh leaves an
        // empty list and shows the placeholder.
        if (thisPage == 1) {
            questions.clear();
        }
        if (jsonObject.getIntValue("msg") == 1) {
            JSONArray rows = jsonObject.getJSONArray("probleminfo");
            questions.addAll(JSONObject.parseArray(rows.toJSONString(), Probleminfo.class));
            // MaxPage changes only on a successful answer.
            MaxPage = jsonObject.getIntValue("page");
        }
        adapter.notifyDataSetChanged();
        // The placeholder shows only when there are no rows; INVISIBLE keeps its space in the
        // layout.
        layout.setVisibility(questions.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }
}
