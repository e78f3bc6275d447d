/*
 * Shows the user's saved collection entries of type 1 as a paged list with pull-to-refresh,
 * scroll-to-bottom paging, tap to open details and long-press to delete. Requests go out through
 * the base fragment's Post or Get, and replies come back into Getsuccess keyed by request code: 1
 * for list pages, 2 for deletes. thisPage, MaxPage and list1 are shared by the scroll, refresh and
 * reply handlers. A page-1 reply replaces list1, and any later page appends to it. A long-press
 * stores selectedPosition, which both the delete button and the delete reply use to find the row.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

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
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Mark1Fragment extends BaseFragment {

    View                   view;
    have_list_adapter adapter;
    ListView               list;
    SwipeRefreshLayout     swip;
    RelativeLayout         layout;

    /**
     * Both request codes must equal the case labels in Getsuccess: 2 for delete replies and 1 for
     * list replies.
     */
    int deleteRequestCode = 2;
    /**
     * Page count from the last successful list reply. It stays 0 until one arrives, which blocks
     * scroll paging until then.
     */
    int MaxPage;
    int fetchRequestCode = 1;
    private AlertDialog deleteDialog;
    public int          selectedPosition;
    /**
     * Rows backing the adapter. Page-1 replies replace them and later pages append to them.
     */
    private List<Carouselinfo> list1 = new ArrayList<>();

    /**
     * Reused buffer for the tapped row's pictures, cleared before each fill.
     */
    List<String>  Img_list          = new ArrayList<String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mark1, container, false);
        return view;
    }
    /**
     * Next page to request, counted from 1.
     */
    int thisPage=1;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        setWant_listview();
        listlisttener();
    }


    /**
     * Runs on every onResume. It posts without a "list" page parameter, while fetchData sends the
     * page with a GET. Both use fetchRequestCode (1), so both results are handled as case 1.
     */
    public void getDatae(){
        // Resetting to 1 makes the reply replace list1 instead of appending a second copy of the
        // first page.
        thisPage = 1;
        RequestParams params=new RequestParams();
        params.put("type",1);
        params.put("id", APP.uuid);
        Post(Connector.mycollection,params,fetchRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment returns to the foreground, which drops any
        // later pages already shown.
        getDatae();
    }

    public void setWant_listview() {
        list = (ListView) view.findViewById(R.id.list);
        adapter = new have_list_adapter(getActivity(),list1);
        list.setAdapter(adapter);
        swip = getView(R.id.swip);
    }
    public void listlisttener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows flagged is_del == 1 stay in the list, but tapping them only shows a toast
                // instead of opening details.
                if ( list1.get(position).getIs_del()==1){
                    ShowToast("该帖子已经被删除了！");
                }else {
                    Img_list.clear();
                    Img_list.addAll(list1.get(position).getPicture());
                    Intent intent = new Intent(getActivity(), Goods_details_activity.class);
                    // The id is sent as a String and type 1 goes with it; the pictures follow as a
                    // string list under "list".
                    intent.putExtra("id", "" +  list1.get(position).getId());
                    intent.putExtra("type", 1);
                    // The cast holds because Img_list is created as an ArrayList.
                    intent.putStringArrayListExtra("list",(ArrayList<String>) Img_list);
                    startActivity(intent);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // selectedPosition is read only when the dialog's delete button is clicked, so setting it
                // after the dialog opens still targets this row.
                showDeleteDialog();
                selectedPosition=position;
                return true;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll-state change while the last row is visible. For example,
                // with MaxPage 3 and thisPage 1 it requests page 2, then page 3, and at 3 it
                // stops. No request is sent while progressBar is showing.
                if (view.getLastVisiblePosition() == view.getCount() - 1){ // 判断listview是否滑动到底部
                    if (thisPage<MaxPage&&!progressBar.isShowing()){
                        thisPage++;
                        Toast.makeText(getActivity(),"上拉加载更多！",Toast.LENGTH_SHORT).show();
                        fetchData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });  swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                thisPage=1;
                // Stops the refresh spinner at once rather than waiting for the reply.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }private void fetchData(){
        // Unlike getDatae, this sends the page number under "list" and uses GET. The reply still
        // arrives as case 1.
        RequestParams params=new RequestParams();
        params.put("list",thisPage);
        params.put("type",1);
        params.put("id",APP.uuid);
        Get(Connector.mycollection,params,fetchRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                //取出是否成功的标记
                int msg = jsonObject.getIntValue("msg");
                if (msg==1){
                    // Page 1 replaces the rows, as after a pull-to-refresh. Pages 2 through
                    // MaxPage are added after the existing rows.
                    if (thisPage==1){
                        list1.clear();
                    }
                    //取出整个数组
                    JSONArray jsonArray = jsonObject.getJSONArray("collectioninfo");
                    //将数据填充到对象中
                    List<Carouselinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                    list1.addAll(newStr2);
                    // Every successful list reply overwrites MaxPage, so a changed total applies
                    // from the next scroll.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }else {
                    // Any msg other than 1 empties the list, which then shows the empty-state
                    // layout below.
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }if (list1.size()!=0) {
                    // layout is the empty-state view. INVISIBLE hides it but keeps its space in
                    // the parent.
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                //取出是否成功的标记
                if (jsonObject.getIntValue("msg")==1){
                    // The row is removed locally only after the server confirms. On failure the
                    // dialog stays open, so the user can press delete again or cancel.
                    list1.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    deleteDialog.dismiss();
                    T.showShort(getActivity(), "删除成功");
                }else {
                    T.showShort(getActivity(), "删除失败");
                }
                break;
        }
    }

    /**
     * Shows a centered confirm dialog sized to 2.7/3.1 of the screen width, about 87%; a
     * 1080-pixel-wide display gives 940. The dialog is shown first, and its window content is
     * replaced last, after both buttons are wired.
     */
    private void showDeleteDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        deleteDialog = builder.create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        TextView deleteButton = (TextView) v.findViewById(R.id.clean);
        TextView cancelButton = (TextView) v.findViewById(R.id.returnl);

        deleteDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1); // 设置宽度
        window.setAttributes(lParams);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                L.e("id", list1.get(selectedPosition).getId());
                {
                    RequestParams params = new RequestParams();
                    params.put("uid", APP.uuid);
                    // Delete type 2 applies to this tab's entries, even though the listing used
                    // type 1; Mark2Fragment deletes with type 3. The user id goes under "uid"
                    // here, not "id".
                    params.put("type", 2);
                    params.put("id", list1.get(selectedPosition).getId());
                    Post(Connector.deletes, params, deleteRequestCode);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        window.setContentView(v);
    }
}
