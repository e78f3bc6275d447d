/*
 * Loads and pages the records a user has published under type "2", shows them as Projectinfo rows
 * through ProjectReleaseAdapter, and opens ProjectDetailActivity on a tap. onCreate only reads the
 * "id" extra, sends the first POST, finds the views and installs the refresh listener. The adapter
 * and the tap and scroll listeners are created in Getsuccess on the first response with msg 1;
 * later responses only refresh the adapter. Paging uses GET requests that carry thisPage under
 * "list", and the listeners and Getsuccess share records, thisPage and MaxPage.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class shebeiaactivity extends BarBaseActivity {
    ListView list;
    int REQUEST_RECORDS = 1;
    private List<Projectinfo> records = new ArrayList<>();
    private ListAdapter adapterNOtif;
    ProjectReleaseAdapter adapter;
    ImageView empty;
    SwipeRefreshLayout swip;
    /**
     * Starts at 1, so the first successful response clears records before filling it.
     */
    int thisPage=1;
    /**
     * 0 until a successful response stores the server's page count.
     */
    int MaxPage;
    List<String> pictures = new ArrayList<>();
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish2);
        setTitleString("发布记录");
        // The id sent with every request to choose whose records are loaded.
        id = getIntent().getExtras().getString("id");
        getDatae();
        setview();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swip.setRefreshing(false);
                // Page 1 makes Getsuccess clear records, so a refresh replaces the rows instead of
                // appending.
                thisPage = 1;
                //  获取数据的方法
                fetchData();
            }
        });
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Type "2" selects this list's records on the shared endpoint.
        params.put("type","2");
        Post(Connector.myrelease_Personal, params, REQUEST_RECORDS);
    }

    public void setview() {
        list = getView(R.id.list);
        swip = getView(R.id.swip);
    }

    private void setAdapter() {
        // Built over the same records list that Getsuccess fills in place.
        adapter = new ProjectReleaseAdapter(this, records);
        list.setAdapter(adapter);
    }

    private void setListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so the extra carries only the tapped row's pictures.
                pictures.clear();
                pictures.addAll(records.get(position).getPicture());
                Intent intent = new Intent(shebeiaactivity.this, ProjectDetailActivity.class);
                // The detail screen receives a fixed type of "1" along with the record id and its
                // pictures.
                intent.putExtra("type","1");
                intent.putExtra("id", records.get(position).getId() + "");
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
                            // Raised before fetchData so the request names the next page, e.g. 2
                            // after page 1 with MaxPage 2; after that 2 < 2 is false and scrolling
                            // stops fetching.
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
    }
    private void fetchData() {
        RequestParams params = new RequestParams();
        // The page number travels under the "list" key.
        params.put("list", thisPage);
        params.put("id",id);
        params.put("type","2");
        Get(Connector.myrelease_Personal, params, REQUEST_RECORDS);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        // Responses with any msg other than 1 are ignored and leave records, MaxPage, the adapter
        // and the listeners as they were.
        if (msg == 1) {
            if (thisPage == 1) {
                records.clear();
            }
            JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
            // The "projectinfo" array is turned back into a JSON string and parsed into
            // Projectinfo objects.
            records.addAll(JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class));
            // Updated on every successful page, so the scroll limit follows the server's latest
            // count.
            MaxPage = jsonObject.getIntValue("page");
            Log.e("===",records.toString());
            // Until the first successful response there is no adapter or listener, so taps and
            // scrolls do nothing. Later successes only refresh it, so the list keeps its place.
            if (adapter == null) {
            setAdapter();
            setListener();
            } else adapter.notifyDataSetChanged();
        }
    }
}
