/*
 * Shows the user's saved recruitment posts (collection type 2) as a paged list, with
 * pull-to-refresh, scroll-to-bottom paging, tap to open the position page and long-press to
 * delete. The base fragment's Post and Get send the requests, and Getsuccess handles replies by
 * request code: 1 for list pages, 2 for deletes. thisPage, MaxPage and list1 are shared by the
 * scroll, refresh and reply handlers. selectedPosition links a long-press to the later delete
 * request and its reply.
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
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_adapter;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recruitmentinfo;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Mark2Fragment extends BaseFragment {

    View                   view;
    Recruitment_adapter adapter;
    ListView               list;
    SwipeRefreshLayout     swip;
    RelativeLayout         layout;
    /**
     * Must stay 1 and 2 to match the case labels in Getsuccess.
     */
    int collectionRequestCode = 1;
    int deleteRequestCode = 2;
    /**
     * Total pages from the last successful list reply. It is 0 until then, so scrolling cannot
     * request page 2 before the first reply.
     */
    int MaxPage;

    private AlertDialog deleteDialog;
    public int          selectedPosition;
    /**
     * Shared with the adapter, so each change here is followed by notifyDataSetChanged.
     */
    List<recruitmentinfo> list1 = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mark2, container, false);
        return view;
    }
    int thisPage=1;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout = (RelativeLayout) view.findViewById(R.id.layout);
        initview();
        linlisoner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, replacing any extra pages already shown.
        getDatae();
    }

    public void getDatae(){
        // With thisPage at 1 the reply replaces list1. Without this reset, a resume after paging
        // to page 3 would append the first page again.
        thisPage = 1;
        RequestParams params=new RequestParams();
        params.put("type",2);
        params.put("id", APP.uuid);
        Post(Connector.mycollection,params,collectionRequestCode);
    }

    public void initview() {
        list = (ListView) view.findViewById(R.id.list);
        adapter = new Recruitment_adapter(getContext(),list1);
        list.setAdapter(adapter);
        swip = getView(R.id.swip);
        // onActivityCreated calls linlisoner again right after initview. Each setOn...Listener
        // call replaces the listener set before it, so the second pass only rebinds the same
        // handlers.
        linlisoner();
    }

    public void linlisoner() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Deleted posts stay in the list but only show a toast when tapped.
                if (list1.get(position).getIs_del()==1){
                    ShowToast("该帖子已被删除！");
                }else {
                    Intent intent = new Intent(getActivity(), Position_activity.class);
                    // The id goes out exactly as getId returns it, with no String conversion as in
                    // Mark1Fragment.
                    intent.putExtra("id", list1.get(position).getId());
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
                // Runs on each scroll-state change while the last row is visible. For example,
                // with MaxPage 2 and thisPage 1, page 2 is fetched and then nothing more. It is
                // skipped while progressBar is showing.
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
                // Hides the spinner at once; the reply arrives later.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }private void fetchData(){
        // Sends the page as "list" via GET, whereas getDatae posts without it.
        RequestParams params=new RequestParams();
        params.put("list",thisPage);
        params.put("type",2);
        params.put("id",APP.uuid);
        Get(Connector.mycollection,params,collectionRequestCode);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                //取出是否成功的标记
                int msg = jsonObject.getIntValue("msg");
                if (msg==1){
                    // Page 1 replaces the rows, and later pages add to the end.
                    if (thisPage==1){
                        list1.clear();
                    }
                    //取出整个数组
                    JSONArray recruit = jsonObject.getJSONArray("collectioninfo");
                    //取出招聘数组
                    //将数据填充到对象中
                    List<recruitmentinfo> newStr = JSONObject.parseArray(recruit.toJSONString(), recruitmentinfo.class);
                    list1.addAll(newStr);
                    // Each successful reply updates MaxPage.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    // Any msg other than 1 clears the list and so shows the empty-state layout.
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }if (list1.size() != 0) {
                    // The empty-state view shows only when no rows remain.
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                //取出是否成功的标记
                if (jsonObject.getIntValue("msg")==1){
                    // The local row is removed only after the server reports success. On failure
                    // the dialog stays open.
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
     * Builds the same confirm dialog as the collection tab: centered, with width equal to screen
     * width × 2.7 / 3.1 (a 720-pixel display gives 627). It is shown before its content view is
     * set at the end.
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

                RequestParams params=new RequestParams();
                params.put("uid", APP.uuid);
                // Type 3 deletes a saved recruitment post, while the list itself was fetched with
                // type 2.
                params.put("type",3);
                params.put("id",list1.get(selectedPosition).getId());
                Post(Connector.deletes, params, deleteRequestCode);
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
