/*
 * Lists the current user's published projects of type "2" (Projectinfo) with paging and
 * pull-to-refresh, and opens, edits or deletes one on click or long press. onActivityCreated
 * attaches the adapter over list1 before the first request is sent, then the listeners change
 * thisPage and send requests. Getsuccess handles the replies by request code: a fetch adds a page
 * to list1 and sets MaxPage, and a delete removes the row at pson. Every change to list1 is
 * followed by notifyDataSetChanged, because the adapter reads that same list.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Publish2Fragment extends BaseFragment {
    /**
     * Getsuccess matches fetch replies by the literal 1, so this value and that case must change
     * together.
     */
    int fetchRequestCode = 1;
    ProjectReleaseAdapter adapter;
    RelativeLayout layout;
    ListView list;
    SwipeRefreshLayout swip;
    ImageView empty;
    private ListAdapter adapterNOtif;
    /**
     * The list the adapter shows; rows are added and removed only here.
     */
    private List<Projectinfo> list1 = new ArrayList<>();
    /**
     * Number of pages from the last fetch reply; it is 0 before any reply, which blocks scrolling
     * from loading more.
     */
    int MaxPage;
    /**
     * Page last requested, counted from 1; at 1 a reply replaces the rows instead of adding to
     * them.
     */
    int thisPage = 1;
    private AlertDialog editDialog;
    List<String> list2 = new ArrayList<>();
    /**
     * Row index of the most recent delete request, used when its reply comes back.
     */
    int pson;
    /**
     * Must differ from fetchRequestCode so that delete responses go to their own case.
     */
    private final int deleteRequestCode = 201;
    String type="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark2, container, false);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
        setAdapter();
        setListener();
        // Runs after setAdapter, so a reply always finds the adapter in place.
        getDatae();

    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", "2");
        // The first load sends no page number and uses Post; later loads use fetchData.
        Post(Connector.myrelease_Personal, params, fetchRequestCode);
    }

    public void setview() {
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    private void setAdapter() {
        adapter = new ProjectReleaseAdapter(getContext(), list1);
        list.setAdapter(adapter);


    }

    private void setListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                list2.clear();
                // The pictures are copied into list2, which is an ArrayList, so the cast for the
                // intent extra succeeds.
                list2.addAll(list1.get(position).getPicture());

                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // The detail screen gets type as the string "1" and id as a string.
                intent.putExtra("type", "1");
                intent.putExtra("id", list1.get(position).getId() + "");
                intent.putStringArrayListExtra("list", (ArrayList<String>) list2);
                startActivity(intent);

            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the last row is on screen, thisPage is below
                // MaxPage and progressBar is not showing; e.g. MaxPage 2 and thisPage 1 fetch page
                // 2, after which no more pages are loaded.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    Toast.makeText(getActivity(), "上拉加载更多！", Toast.LENGTH_SHORT).show();

                    fetchData();
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                showEditDialog(position);

                // Consuming the long press keeps the item click from also firing.
                return true;
            }
        });


        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden right away while the reload runs.
                swip.setRefreshing(false);
                // Page 1 makes the coming reply clear the old rows first.
                thisPage = 1;

                fetchData();


            }
        });
    }
    /**
     * The page goes out as the "list" parameter with a GET, under the same request code as the
     * first load.
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", "2");
        Get(Connector.myrelease_Personal, params, fetchRequestCode);
    }
    private void showEditDialog(final int position) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        editDialog = builder.create();
        editDialog.show();
        final Window window = editDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(),
                R.layout.clean_dialog, null);
        final TextView editButton = (TextView) v.findViewById(R.id.clean);
        final TextView cancelButton = (TextView) v.findViewById(R.id.returnl);
        final TextView push = (TextView) v.findViewById(R.id.push);

        //修改ui
        editButton.setText("编辑");
        push.setText("删除");


        // 设置显示点击可关闭Dialog
        editDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();

        // Sizes the dialog to 2.7/3.1 of the screen width, about 87%; e.g. 720 px gives 627.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);

        window.setAttributes(lParams);

        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the shared edit screen with the project's id and type 2 as an int extra.
                startActivity(new Intent(getActivity(),PublishEquipmentDetails.class).putExtra("id",list1.get(position).getId()).putExtra("type",2));
                editDialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                editDialog.dismiss();

            }
        });
        //删除
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Stores one index, so it always refers to the latest delete sent.
                pson=position;
                RequestParams params=new RequestParams();
                params.put("id",list1.get(position).getId());
                // Projects are deleted through Connector.Project_delete rather than
                // Connector.delete.
                Post(Connector.Project_delete,params,deleteRequestCode);

                editDialog.dismiss();

            }
        });


        // The dialog has no content from its builder; the inflated view is put in its window here,
        // after show().
        window.setContentView(v);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // what is the request code given to Get or Post.
        switch (what){

            //请求列表数据
            case 1:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Only page 1 clears the list; e.g. 8 rows shown and page 2 returns 8 more,
                    // leaving 16.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    //解析
                    JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
                    List<Projectinfo> newStr = JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class);
                    list1.addAll(newStr);
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();
                }


                // Shows the layout only when no rows remain; this runs even when msg is not 1.
                if (list1.size() != 0) {

                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }


                break;
            // deleteRequestCode is a final int set to a constant, which lets it serve as a case
            // label.
            case   deleteRequestCode:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1  == 1) {
                    // Removes by index, so it relies on pson still pointing at the row that was
                    // deleted.
                    list1.remove(pson);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;

        }
    }
}
