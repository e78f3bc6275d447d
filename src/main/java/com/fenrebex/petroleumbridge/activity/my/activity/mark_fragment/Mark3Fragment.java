/*
 * Lists entries fetched from Connector.mycollection with type 3 as a paged, pull-to-refresh list
 * of Projectinfo rows, and lets a long press remove one. onResume reloads page 1 through getDatae,
 * while reaching the bottom of the list or swiping down goes through fetchData with the current
 * thisPage. Both fetch paths are tagged with fetchRequestCode. Getsuccess receives replies by
 * request code and rewrites the shared list1 that the adapter renders, and thisPage and MaxPage
 * carry the paging state between requests. A long press opens a dialog whose delete button posts a
 * removal for selectedPosition, and a successful reply drops that row from list1.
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
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class Mark3Fragment extends BaseFragment {
    ListView list;
    SwipeRefreshLayout swip;
    ProjectReleaseAdapter adapter;
    RelativeLayout layout;
    /**
     * Page count taken from the reply's "page" field. It stays 0 until the first successful load,
     * so the scroll listener asks for no further page before then.
     */
    int MaxPage;
    /**
     * Page that fetchData asks for. getDatae and pull-to-refresh reset it to 1, and a value of 1
     * makes Getsuccess replace list1 instead of appending to it.
     */
    int thisPage = 1;
    /**
     * Request codes passed to Post and Get. Getsuccess switches on the literals 1 and 2, so these
     * values must stay in step with those cases.
     */
    int fetchRequestCode = 1;
    int deleteRequestCode = 2;
    private AlertDialog deleteDialog;
    /**
     * Backing list shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so it must remain the instance the adapter was built with.
     */
    private List<Projectinfo> list1 = new ArrayList<>();
    /**
     * Row chosen by the last long press. Both the dialog's delete click and the delete reply in
     * Getsuccess read it.
     */
    public int selectedPosition;
    /**
     * Reused buffer for the clicked row's pictures. It is declared as a List but built as an
     * ArrayList, and the cast in the click listener relies on that.
     */
    private List<String> Img_list6 = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark2, container, false);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout = (RelativeLayout) getView(R.id.layout);
        setlllAdapter();
        setlllListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ProjectDetailActivity, so page 1 is
        // reloaded each time the fragment becomes active again.
        getDatae();
    }

    public void getDatae() {
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("type", 3);
        params.put("id", APP.uuid);
        // Unlike fetchData, this sends no "list" page parameter and uses Post instead of Get.
        Post(Connector.mycollection, params, fetchRequestCode);

    }


    public void setlllAdapter() {
        list = (ListView) getView(R.id.list);
        adapter = new ProjectReleaseAdapter(getContext(), list1);
        list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    public void setlllListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows flagged with is_del 1 only show a toast and do not open the detail screen.
                if (list1.get(position).getIs_del() == 1) {
                    ShowToast("该帖子已被删除！");
                } else {
                    // Cleared first so that pictures from a previously clicked row are not carried
                    // over.
                    Img_list6.clear();
                    Img_list6.addAll(list1.get(position).getPicture());
                    Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                    intent.putExtra("id", list1.get(position).getId());
                    intent.putStringArrayListExtra("list", (ArrayList<String>) Img_list6);
                    // The type is passed as the String "2", not as an int.
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteDialog();
                // This is set after showDeleteDialog returns, which is still before either dialog
                // button can be clicked, so the delete click reads this position.
                selectedPosition = position;
                return true;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on any scroll-state change. It loads the next page only when the last row
                // is visible, pages remain and progressBar is not showing. Example: with MaxPage 3
                // and thisPage 1, reaching the end raises thisPage to 2 and requests that page;
                // once thisPage is 3, nothing more is fetched.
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
                // The spinner is turned off at once, not when the reply arrives.
                swip.setRefreshing(false);
                fetchData();
            }
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        // The page number is sent under the "list" key.
        params.put("list", thisPage);
        params.put("type", 3);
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
                    // Page 1 replaces the list; any later page is appended to the rows already
                    // shown.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray projectinfo = jsonObject.getJSONArray("collectioninfo");
                    List<Projectinfo> newStr = JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class);
                    list1.addAll(newStr);
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();
                } else {
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // layout is shown only when there are no rows. Otherwise it is set to INVISIBLE,
                // so it still takes up its space.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Removes the row at the index saved on long press, then closes the dialog. On
                    // failure the dialog stays open.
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
        // Each long press builds a new dialog and overwrites deleteDialog, which both the cancel
        // button and the delete reply dismiss.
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
        // The dialog width is 2.7/3.1 of the screen width, truncated. For example, a 1080-pixel
        // display gives 1080 * 2.7 / 3.1 = 940.6, which becomes 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteButton.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                // Deletion sends type 4 and the user id under "uid", while listing uses type 3 and
                // "id". The row id comes from the entry at selectedPosition.
                params.put("type", 4);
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


        // The inflated clean_dialog view becomes the window's content, so its clean and returnl
        // buttons are what the user sees.
        window.setContentView(v);
    }

}
