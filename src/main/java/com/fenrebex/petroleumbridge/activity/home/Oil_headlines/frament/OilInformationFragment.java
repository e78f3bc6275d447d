/*
 * Shows a paged list of Information items in a ListView, loaded from Connector.theheadlines with
 * type 2 and the page in thisPage, and opens OilHeadLineDetailActivity for a tapped row.
 * onActivityCreated requests page 1 through getDatae, then binds the adapter to the shared list
 * and sets the listeners. Scrolling to the last row asks for the next page, and a swipe refresh
 * resets to page 1. getDatae passes firstWhat, and Getsuccess acts only on what = 1, where it
 * stops the spinner, merges or clears the list and updates MaxPage.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Information;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class OilInformationFragment extends BaseFragment {

    private ListView lvOilInfoList;
    private View rootView;
    private OilHeadLineAdapter2 adapter;
    /**
     * firstWhat matches the case 1 label in Getsuccess; secondWhat has no case there, so a
     * response tagged with it gets no handling beyond super.Getsuccess.
     */
    int firstWhat = 1;
    int secondWhat = 2;
    RelativeLayout layout;
    SwipeRefreshLayout swip;

    List<Information> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDatae runs before setAdapter, and Getsuccess calls adapter.notifyDataSetChanged, so
        // no response may be handled until setAdapter has run.
        getDatae();
        setAdapter();
        setListener();
    }


    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_oil_information, null);

        layout = rootView.findViewById(R.id.lauout);
        lvOilInfoList = rootView.findViewById(R.id.lv_headline_list);

        swip = rootView.findViewById(R.id.swip);
    }

    private void setAdapter() {

        adapter = new OilHeadLineAdapter2(getContext(), list);
        lvOilInfoList.setAdapter(adapter);
    }

    private void setListener() {
        lvOilInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
                // 传递新闻 ID
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                List<String> listUrl = list.get(position).getPicture();
                // The first picture URL goes into imgurl only when the item has a non-empty
                // picture list.
                if(listUrl!=null&&listUrl.size()>0){
                    intent.putExtra("imgurl", listUrl.get(0));
                }
                startActivity(intent);
            }
        });


        lvOilInfoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // MaxPage stays 0 until a response supplies it, so no second page is requested
                // before the first page count arrives. For example, with MaxPage = 2 only page 2
                // is ever added.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage&&!progressBar.isShowing()) {
                    thisPage++;
                    getDatae();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps running here until Getsuccess stops it, and thisPage = 1 makes
                // that response replace the list instead of appending to it.
                thisPage = 1;


                getDatae();
            }
        });
    }

    public void getDatae() {


        RequestParams params = new RequestParams();
        params.put("type", "2");
        params.put("list", thisPage);
        Get(Connector.theheadlines, params, firstWhat);

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {

            case 1:
                // The spinner is stopped before msg is checked, so a failed refresh does not leave
                // it running.
                swip.setRefreshing(false);
                if (jsonObject.getIntValue("msg")==1) {
                    // Only page 1 clears the list first; later pages append, so page 2 items
                    // follow those of page 1.
                    if (thisPage == 1)
                        list.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("information");
                    list.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Information.class));
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    // A msg other than 1 empties the list, even on a later page, which makes the
                    // empty-state view layout appear.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // layout is visible only while the list has no items.
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * thisPage is the page that getDatae asks for; MaxPage is the page count from the last
     * successful response, and 0 before any.
     */
    int thisPage = 1, MaxPage;
    int maipage = 0;

}
