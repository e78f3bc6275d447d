/*
 * Shows a paged list of Industry items in a ListView, loaded from Connector.theheadlines with type
 * 1 and the current page number, and opens OilHeadLineDetailActivity for a tapped row.
 * onActivityCreated requests the first page, then binds the adapter to the shared list and
 * installs the listeners. Scrolling to the last row asks for the next page, and a swipe refresh
 * goes back to page 1. Getsuccess receives the responses: it clears the list for page 1, appends
 * the parsed items, stores the page count in MaxPage and toggles the empty-state layout.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament;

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
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter.OilHeadLineAdapter;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class IndustryTrendsFragment extends BaseFragment {

    private ListView lvIndustryList;
    private View rootView;
    private OilHeadLineAdapter adapter;
    /**
     * Getsuccess tells responses apart by what, and its case labels are the literal values 1 and 2
     * of these fields, so changing a value here means changing the matching case too.
     */
    int postWhat = 1, getWhat = 2;
    RelativeLayout layout;
    SwipeRefreshLayout swip;

    /**
     * Getsuccess changes this list in place and then calls notifyDataSetChanged, relying on the
     * adapter that setAdapter builds from it.
     */
    List<Industry> list = new ArrayList<>();

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fetchData runs before setAdapter, while Getsuccess calls adapter.notifyDataSetChanged,
        // so no response may be handled until setAdapter has run.
        fetchData();
        setAdapter();
        setListener();

    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_industry_trends, null);
        layout = rootView.findViewById(R.id.layout);
        lvIndustryList = rootView.findViewById(R.id.lv_headline_list);
        swip = rootView.findViewById(R.id.swip);
    }

    private void setAdapter() {
        adapter = new OilHeadLineAdapter(getContext(), list);
        lvIndustryList.setAdapter(adapter);
    }

    private void setListener() {
        lvIndustryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
                // 传递新闻 ID
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                List<String> listUrl = list.get(position).getPicture();
                // Only the first picture URL is passed, and only when the item has one; otherwise
                // the intent carries no imgurl extra.
                if(listUrl!=null&&listUrl.size()>0){
                    intent.putExtra("imgurl", listUrl.get(0));
                }
                startActivity(intent);
            }
        });
        lvIndustryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // MaxPage is 0 until a response supplies it, so no further page is requested
                // before then. With MaxPage = 3, reaching the end loads pages 2 and 3 and then
                // stops. The progressBar check keeps a new request from starting while it is
                // showing.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage&&!progressBar.isShowing()) {
                    thisPage++;
                    Toast.makeText(getActivity(), "上拉加载更多！", Toast.LENGTH_SHORT).show();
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
                thisPage = 1;

                // The spinner is stopped at once rather than on the response, and the reset to
                // page 1 makes Getsuccess clear the list, so the fresh page replaces the old
                // items.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }

    private void fetchData() {

        RequestParams params = new RequestParams();
        params.put("type", "1");
        params.put("list", thisPage);
        Get(Connector.theheadlines, params, getWhat);


    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        Post(Connector.theheadlines, params, postWhat);
    }

    /**
     * thisPage is the page that fetchData requests; MaxPage holds the page count from the last
     * successful response and defaults to 0.
     */
    int thisPage = 1, MaxPage;

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        switch (what) {
            case 1:
                // Case 1 handles the postWhat code sent by getDatae; unlike case 2, a msg other
                // than 1 empties the list here.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    if (thisPage == 1)
                        list.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("industry");
                    List<Industry> newStr = JSONObject.parseArray(jsonArray.toJSONString(), Industry.class);
                    list.addAll(newStr);
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:

                // A msg other than 1 leaves the current items in place, and the spinner is stopped
                // here only on success.
                if (jsonObject.getIntValue("msg")==1) {
                    if (thisPage == 1)
                        list.clear();
                    swip.setRefreshing(false);
                    list.addAll(JSONObject.parseArray(jsonObject.getJSONArray("industry").toJSONString(), Industry.class));
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
