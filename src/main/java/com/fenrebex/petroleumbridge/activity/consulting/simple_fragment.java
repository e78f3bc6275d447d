/*
 * Shows a paged list of questions for one category, given by the "id" argument that getInstance
 * sets. Each request posts the page number as "list" and the category as "typeid" to
 * Connector.index_problem. Getsuccess replaces the rows on page 1 and appends them on later pages,
 * records the page count and toggles the layout view. Scrolling to the last row loads the next
 * page. Swipe refresh, refresh() and onResume all go back to page 1, with onResume posting through
 * Postl.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Probleminfo;
import com.fenrebex.petroleumbridge.activity.consulting.bean.ProblemListAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class simple_fragment extends BaseFragment {
    View v;
    int requestCode = 1;
    int thisPage = 1;
    ListView lv_questiom;
    String id;
    /**
     * Set in onActivityCreated, so it refers to the most recently created instance, not to any
     * particular category.
     */
    public static simple_fragment instance;
    private List<Probleminfo> list1 = new ArrayList<>();
    ProblemListAdapter adapter1;
    private boolean isPrepared;
    RelativeLayout layout;
    public ProgressDialog dialog;
    String idlist;
    SwipeRefreshLayout swip;
    /**
     * Total page count from the last successful response's "page" field. It stays 0 until a
     * response arrives, so no further pages are requested before then.
     */
    int MaxPage;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_simple, null);
        isPrepared = true;
        return v;
    }

    /**
     * The id goes into the arguments, so onActivityCreated can read it back with getArguments().
     */
    public static simple_fragment getInstance(String id) {
        simple_fragment f = new simple_fragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        instance = this;
        // The views and adapter must exist before listeners are attached, and id must be read
        // before getDatae, because the request sends it as typeid.
        listview1();
        lisnener();
        id = getArguments().getString("id");
        getDatae();


    }

    public void listview1() {
        layout = (RelativeLayout) v.findViewById(R.id.layout);
        lv_questiom = (ListView) v.findViewById(R.id.lv_questiom);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        adapter1 = new ProblemListAdapter(getActivity(), list1);
        lv_questiom.setAdapter(adapter1);
    }

    public void lisnener() {

        lv_questiom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), problem_area_activity.class);
                intent.putExtra("id", "" + list1.get(position).getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        lv_questiom.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end of the list counts as reached when the last visible position is the
                // final row. This is checked only when the scroll state changes.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

                    // For example, with MaxPage 3 and thisPage 2, page 3 is requested; at thisPage
                    // 3 nothing more is loaded. No page is requested while progressBar is showing.
                    if (thisPage < MaxPage && progressBar.isShowing() == false) {


                        thisPage++;
                        Toast.makeText(getActivity(), "上拉加载更多！", Toast.LENGTH_SHORT).show();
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
                // The spinner is hidden at once, without waiting for the response.
                swip.setRefreshing(false);
                thisPage = 1;
                getDatae();

            }
        });
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("typeid", id);
        Post(Connector.index_problem, params, requestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        // A msg of 1 marks success; any other value empties the list, including during a next-page
        // load.
        if (jsonObject.getIntValue("msg") == 1) {

            // Page 1 replaces the rows; later pages are appended after them.
            if (thisPage == 1) {

                list1.clear();
            }
            JSONArray object = jsonObject.getJSONArray("probleminfo");

            List<Probleminfo> newStr = JSONObject.parseArray(object.toJSONString(), Probleminfo.class);
             MaxPage = jsonObject.getIntValue("page");
            list1.addAll(newStr);

        } else {

            list1.clear();

        }
        adapter1.notifyDataSetChanged();
        // The layout view is visible only while the list has no rows.
        if (list1.size() != 0) {

            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        thisPage = 1;
        getDatae();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 1, so Getsuccess replaces the list instead of appending to it. The
        // parameters match getDatae, but the request goes through Postl.
        thisPage = 1;
        L.e("typeid", id);
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("typeid", id);
        Postl(Connector.index_problem, params, requestCode);
    }
}
