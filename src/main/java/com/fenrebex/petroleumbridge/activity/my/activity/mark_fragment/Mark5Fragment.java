/*
 * Shows entries fetched from Connector.mycollection with type 5 as a paged list of Industry rows.
 * Each row opens OilHeadLineDetailActivity, and a long press offers removal. onResume calls
 * getDatae for page 1, while the scroll listener and pull-to-refresh set thisPage and call
 * fetchData, all tagged with fetchRequestCode. Getsuccess dispatches on the request code,
 * replacing or extending list1 for list replies and removing the row at selectedPosition after a
 * successful delete. thisPage, MaxPage, list1 and deleteDialog are shared between the listeners,
 * the dialog and the reply handler.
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
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Mark5Fragment extends BaseFragment {

    /**
     * Built in intitView over list1, so list1 has to stay the same list object for the adapter to
     * see changes.
     */
    collectionadapter adapter;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    int deleteRequestCode = 2;
    ListView list;
    /**
     * Rows rendered by the adapter. Getsuccess changes this list in place.
     */
    List<Industry> list1 = new ArrayList<>();
    int fetchRequestCode = 1;
    int thisPage = 1;
    /**
     * Page total from the reply's "page" field. It is 0 before the first successful load, which
     * blocks scroll paging.
     */
    int MaxPage;
    /**
     * Index saved on long press and read by the delete click and the delete reply.
     */
    public int selectedPosition;
    private AlertDialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark2, container, false);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has inflated fragment_mark2.
        intitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, including after returning from the detail screen.
        getDatae();
    }

    /**
     * Looks up the views, binds a new adapter over list1 and registers every listener.
     */
    public void intitView() {
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        adapter = new collectionadapter(getActivity(), list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Deleted rows (is_del 1) only show a toast.
                if (list1.get(position).getIs_del() == 1) {
                    ShowToast("该帖子已被删除！");
                } else {
                    Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
                    intent.putExtra("id", list1.get(position).getId());
                    intent.putExtra("title", list1.get(position).getTitle());
                    List<String> listUrl = list1.get(position).getPicture();
                    // Only the first picture URL is passed, and only when the list is non-null and
                    // non-empty. Otherwise no "imgurl" extra is added.
                    if (listUrl != null && listUrl.size() > 0) {
                        intent.putExtra("imgurl", listUrl.get(0));
                    }
                    startActivity(intent);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog();
                // Set after showDeleteDialog returns, yet before either dialog button can be pressed,
                // so the delete click sees this row.
                selectedPosition = position;
                return true;
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests the next page when the last row is visible, more pages remain and
                // progressBar is not showing. With MaxPage 4 and thisPage 4, nothing is fetched.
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
                // The refresh spinner is cleared before the request is sent, not when it
                // completes.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        // Page number under the "list" key, sent with Get.
        params.put("list", thisPage);
        params.put("type", 5);
        params.put("id", APP.uuid);
        Get(Connector.mycollection, params, fetchRequestCode);
    }


    public void getDatae() {
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("type", 5);
        params.put("id", APP.uuid);
        // Uses Post without a "list" parameter, unlike fetchData.
        Post(Connector.mycollection, params, fetchRequestCode);

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    // A page-1 reply replaces the rows, while later pages are appended.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("collectioninfo");
                    List<Industry> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Industry.class);
                    list1.addAll(newStr2);
                    // MaxPage is updated from each successful list reply.
                    MaxPage = jsonObject.getIntValue("page");
                    L.e("================" + list1.toString());
                    adapter.notifyDataSetChanged();
                } else {
                    // Any msg other than 1 clears all rows.
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // The layout view is shown only for an empty list, and INVISIBLE otherwise.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    // On success the saved row is removed and the dialog dismissed. On failure
                    // only a toast is shown and the dialog remains.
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
        // Each long press makes a new dialog and overwrites deleteDialog.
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
        // The width is 2.7/3.1 of the screen width, truncated to int. For example, 1440 pixels
        // gives 1254.2, which becomes 1254.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteButton.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                // Deletion sends type 1 with "uid", while listing uses type 5 with "id". The id
                // comes from the row at selectedPosition.
                params.put("type", 1);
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


        // The clean_dialog view becomes the dialog's whole content.
        window.setContentView(v);
    }
}
