/*
 * Shows entries fetched from Connector.mycollection with type 4 as a paged, pull-to-refresh list
 * of question rows, with long-press removal. getDatae loads page 1 on each resume. Scrolling to
 * the end or swiping down calls fetchData with the current thisPage, and both fetch paths are
 * tagged with fetchRequestCode. Getsuccess handles the list and delete replies by request code and
 * updates list1 in place for question_adapter. thisPage and MaxPage hold the paging state between
 * calls, while selectedPosition links the long-pressed row to the dialog's delete request and to
 * the removal that follows a successful reply.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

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
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.question_adapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.question;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Mark4Fragment extends BaseFragment {
    ListView list;
    SwipeRefreshLayout swip;
    question_adapter adapter;
    RelativeLayout layout;
    /**
     * Set from the reply's "page" field. While it is 0, before any successful load, the scroll
     * listener never requests another page.
     */
    int MaxPage;
    /**
     * These values must match the case labels 1 and 2 in Getsuccess.
     */
    int fetchRequestCode = 1;
    int deleteRequestCode = 2;
    int thisPage = 1;
    private AlertDialog deleteDialog;
    /**
     * The list the adapter renders. It is modified in place, followed by notifyDataSetChanged.
     */
    private List<question> list1 = new ArrayList<>();
    /**
     * Index of the last long-pressed row. The delete click and the delete reply both read it.
     */
    public int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark2, container, false);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout = (RelativeLayout) getView(R.id.layout);
        listview1();
        lisnener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 whenever the fragment resumes, such as after returning from
        // problem_area_activity.
        getDatae();
    }

    public void getDatae() {
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("type", 4);
        params.put("id", APP.uuid);
        // Sends no "list" page parameter and uses Post, whereas fetchData sends the page with Get.
        Post(Connector.mycollection, params, fetchRequestCode);
    }

    public void listview1() {
        list = (ListView) getView(R.id.list);
        adapter = new question_adapter(getActivity(), list1);
        list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    public void lisnener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose is_del is 1 only trigger a toast.
                if (list1.get(position).getIs_del() == 1) {
                    ShowToast("该帖子已被删除！");
                } else {
                    Intent intent = new Intent(getActivity(), problem_area_activity.class);
                    // The id is sent as a String by concatenation with "", while type is sent as
                    // the int 2.
                    intent.putExtra("id", "" + list1.get(position).getId());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog();
                // Assigned once showDeleteDialog has returned but before a dialog button can be
                // pressed, so the delete click reads this row.
                selectedPosition = position;
                return true;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the last row is visible, thisPage is below MaxPage
                // and progressBar is not showing. For example, with MaxPage 2, one load at the
                // bottom moves thisPage from 1 to 2, and after that the condition fails.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)
                        && (thisPage < MaxPage && (!progressBar.isShowing()))) {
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
                // Stops the refresh indicator immediately instead of waiting for the reply.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("type", 4);
        params.put("id", APP.uuid);
        Get(Connector.mycollection, params, fetchRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Only a page-1 reply clears the list, so later pages are appended.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray projectinfo = jsonObject.getJSONArray("collectioninfo");
                    List<question> newStr = JSONObject.parseArray(projectinfo.toJSONString(), question.class);
                    list1.addAll(newStr);
                    // MaxPage is refreshed from every successful list reply.
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();
                } else {
                    // A msg other than 1 empties the list regardless of the page requested.
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // The layout view is visible only when list1 is empty, and INVISIBLE otherwise.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Removes the row at the saved index and closes the dialog. On failure the
                    // dialog stays open so the user can press delete again.
                    list1.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    deleteDialog.dismiss();
                    T.showShort(getActivity(), "删除成功");
                } else {
                    T.showShort(getActivity(), "删除失败");
                }
                break;
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A new dialog is created for every long press and stored in deleteDialog for later
        // dismissal.
        deleteDialog = builder.create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        TextView deleteButton = (TextView) v
                .findViewById(R.id.clean);
        TextView cancelButton = (TextView) v.findViewById(R.id.returnl);
        deleteDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // The width is screen width * 2.7 / 3.1 cast to int. For example, 720 pixels gives 627.1,
        // which becomes 627.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteButton.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                // Deletion uses type 5 and "uid", while listing uses type 4 and "id".
                params.put("type", 5);
                params.put("id", list1.get(selectedPosition).getId());
                Post(Connector.deletes, params, deleteRequestCode);
            }
        }));
        cancelButton.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        }));


        // Replaces the dialog's content with the inflated clean_dialog view.
        window.setContentView(v);
    }
}
