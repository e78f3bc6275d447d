/*
 * Loads the records a user has published under type "1" from Connector.myrelease_Personal and
 * shows them in a ListView through have_list_adapter. onCreate reads the "id" extra, sends a first
 * POST without a page number, then builds the adapter and the tap, scroll and refresh listeners.
 * Getsuccess handles a response with msg 1 by filling the shared records list and storing the
 * server's page count in MaxPage. Later pages and refreshes are GET requests that carry thisPage
 * under "list", so the listeners and Getsuccess coordinate only through records, thisPage and
 * MaxPage.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the records for the user whose id comes in the "id" extra. Page 1 replaces records; reaching
 * the bottom appends the next page until MaxPage.
 */
public class projectActivity extends BarBaseActivity {
    ListView list;
    /**
     * Request code passed with both the POST and the GET, and Getsuccess does not branch on it.
     */
    int REQUEST_RECORDS = 1;
    private AlertDialog logoutDialog;
    private List<Carouselinfo> records = new ArrayList<>();
    have_list_adapter adapter;
    SwipeRefreshLayout swip;
    /**
     * The page last requested, from 1. Getsuccess clears records only while this equals 1.
     */
    int thisPage = 1;
    /**
     * Stays 0 until a successful response sets it, so before then thisPage < MaxPage is false and
     * reaching the bottom fetches nothing.
     */
    int MaxPage;
    String id;
    /**
     * Reused buffer for the tapped row's pictures, created as an ArrayList so the cast when
     * putting the extra holds.
     */
    List<String> pictures = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish1);
        // The id sent with every request to choose whose records are loaded.
        id = getIntent().getExtras().getString("id");
        setTitleString("发布记录");
        setview();
        getDatae();
        havelist_view();
        listlisttener();
    }

    public void getDatae() {
        L.e("userid", "" + APP.uuid);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type","1");
        Post(Connector.myrelease_Personal, params, REQUEST_RECORDS);
    }

    public void setview() {
        list = getView(R.id.list);
        swip = getView(R.id.swip);
    }

    public void havelist_view() {
        // Getsuccess changes this same records list in place and then calls notifyDataSetChanged
        // instead of creating a new adapter.
        adapter = new have_list_adapter(this, records);
        list.setAdapter(adapter);
    }


    public void listlisttener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so the extra carries only the tapped row's pictures, not those of
                // earlier taps.
                pictures.clear();
                pictures.addAll(records.get(position).getPicture());
                Intent intent = new Intent(projectActivity.this, Goods_details_activity.class);
                // The record id is passed on as a string.
                intent.putExtra("id", records.get(position).getId()+"");
                intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
                startActivity(intent);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动到最底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (thisPage < MaxPage) {

                        // Skipped while progressBar is showing, so repeated state changes at the
                        // bottom do not raise thisPage more than once per load.
                        if (!progressBar.isShowing()) {
                            // Raised before fetchData so the request asks for the next page, e.g.
                            // 1 becomes 2 when MaxPage is 3.
                            thisPage++;
                            Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                            //  获取数据的方法
                            fetchData();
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
                // The spinner is stopped at once; the list does not wait for the response.
                swip.setRefreshing(false);
                // Resetting to 1 makes Getsuccess clear records before adding, so a refresh replaces
                // the rows instead of appending to them.
                thisPage = 1;
                //  获取数据的方法
                fetchData();
            }
        });

    }


    private void fetchData() {
        RequestParams params = new RequestParams();
        // The page number travels under the "list" key.
        params.put("list", thisPage);
        params.put("id",id);
        params.put("type","1");
        Get(Connector.myrelease_Personal, params, REQUEST_RECORDS);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Any msg other than 1 leaves records, MaxPage and the list unchanged.
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            if (thisPage == 1) {
                records.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
            // The "carouselinfo" array is turned back into a JSON string and parsed into
            // Carouselinfo objects.
            records.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class));
            // Updated on every successful page, so the scroll limit follows what the server last
            // reported.
            MaxPage = jsonObject.getIntValue("page");
            adapter.notifyDataSetChanged();
        }
    }
}
