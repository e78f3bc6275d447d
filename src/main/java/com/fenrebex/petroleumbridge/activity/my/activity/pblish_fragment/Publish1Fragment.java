/*
 * Shows the current user's published listings of type "1" (Carouselinfo) in a paged,
 * pull-to-refresh list, and lets the user open, edit or delete one. onActivityCreated binds the
 * views, sends the first request, attaches the adapter and sets the listeners. The adapter and
 * this fragment share list1, so each change to list1 is followed by notifyDataSetChanged.
 * Responses arrive in Getsuccess and are told apart by request code: a fetch adds a page and
 * updates MaxPage, and a delete removes the row whose index was saved in pson.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Publish1Fragment extends BaseFragment {
    /**
     * Getsuccess matches fetch responses by the literal 1, so changing this value means changing
     * that case too.
     */
    int fetchRequestCode = 1;
    have_list_adapter adapter;
    RelativeLayout layout;
    ListView list;
    SwipeRefreshLayout swip;
    private AlertDialog editDialog;
    /**
     * Index of the row whose delete request was sent last; read when the delete response arrives.
     */
    private int pson;
    /**
     * Page last requested, counted from 1; when it is 1, the next fetch response replaces list1
     * instead of adding to it.
     */
    int thisPage = 1;
    /**
     * Page count from the last fetch response's "page" field; it stays 0 until the first response,
     * so scrolling cannot load more pages before then.
     */
    int MaxPage;
    /**
     * The same list object the adapter displays, so rows change only through this list.
     */
    private List<Carouselinfo> list1 = new ArrayList<>();
    /**
     * Reused buffer for the clicked item's pictures; it is created as an ArrayList, so the cast in
     * the click handler succeeds.
     */
    List<String> list2 = new ArrayList<>();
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
        // The first request sends no page parameter and goes through Post, while later loads go
        // through fetchData.
        getDatae();
        havelist_view();
        listlisttener();
    }
    public void getDatae() {

        L.e("userid", "" + APP.uuid);
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);

        params.put("type", "1");
        Post(Connector.myrelease_Personal, params, fetchRequestCode);
    }

    public void setview() {
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);

    }

    public void havelist_view() {
        adapter = new have_list_adapter(getActivity(), list1);
        list.setAdapter(adapter);
    }
    public void listlisttener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                list2.clear();
                list2.addAll(list1.get(position).getPicture());

                Intent intent = new Intent(getActivity(), Goods_details_activity.class);
                intent.putExtra("id", list1.get(position).getId() + "");
                intent.putStringArrayListExtra("list", (ArrayList<String>) list2);
                startActivity(intent);
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                showEditDialog(position);
                // Returning true consumes the long press, so an item click does not also fire.
                return true;
            }
        });


        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // A further page is requested only when the last row is visible, pages remain and
                // progressBar is not showing. For example, with MaxPage 3 and thisPage 3 nothing
                // happens; with thisPage 2 it becomes 3 and page 3 is fetched.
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
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once and the reload continues on its own.
                swip.setRefreshing(false);
                // Resetting to page 1 makes the response clear list1 before adding rows.
                thisPage = 1;

                fetchData();
            }
        });
    }
    private void showEditDialog(final int position) {


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog is shown before its window is sized, and its content is set only at the end
        // through the window.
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

        // Makes the dialog about 87% of the screen width; e.g. 1080 px gives 1080 * 2.7 / 3.1 =
        // 940.6, cut to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);

        window.setAttributes(lParams);

        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the edit screen with the item's id and type 1 as an int extra.
                startActivity(new Intent(getActivity(), PublishEquipmentDetails.class).putExtra("id",list1.get(position).getId()).putExtra("type",1));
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


                // Saves the row index so the delete response knows which row to remove; it holds a
                // single index, the one from the most recent delete.
                pson=position;
                RequestParams params=new RequestParams();
                params.put("id",list1.get(position).getId());
                Post(Connector.delete,params,deleteRequestCode);

                editDialog.dismiss();

            }
        });


        window.setContentView(v);
    }

    /**
     * Sends the page number as the "list" parameter with a GET, using the same request code as the
     * first load.
     */
    private void fetchData() {


        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", "1");
        Get(Connector.myrelease_Personal, params, fetchRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // what is the request code passed to Get or Post.
        switch (what){
            case 1:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Page 1 replaces the rows and later pages append; e.g. 10 rows shown, a
                    // refresh returns 10 more and leaves 10, then page 2 adds 10 to make 20.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    //解析
                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    List<Carouselinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                    list1.addAll(newStr2);
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }


                // The layout is shown when there are no rows and hidden otherwise; this runs even
                // when msg is not 1.
                if (list1.size() != 0) {

                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }

                break;
            //删除
            case deleteRequestCode:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    // remove(int) removes by index, so pson must still point at the same row as
                    // when the request was sent.
                    list1.remove(pson);
                    adapter.notifyDataSetChanged();
                }



                break;

            default:
                break;
        }
    }
}
