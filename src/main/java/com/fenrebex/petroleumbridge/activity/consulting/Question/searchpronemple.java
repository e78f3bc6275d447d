/*
 * Search screen for questions and experts, backed by Connector.index_problem. A tap on search
 * sends page 1 with the typed text and the mode picked in the popup. Scrolling either list to its
 * end asks for the next page while thisPage is below MaxPage, reusing the last search's text and
 * mode. Getsuccess clears the mode's rows on page 1 and appends them otherwise, stores MaxPage,
 * and then switches which list is visible. thisPage and MaxPage are shared by both lists.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Experts_details_activity;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Probleminfo;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.activity.consulting.bean.ProblemListAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.recommended_adapter;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen with two modes picked by type: 1 fills list from "probleminfo", 2 fills list3 from
 * "recommend". Both modes use one endpoint; each request is sent with its mode as request code, so
 * Getsuccess reads each response by the mode it was asked in, also when a search in the other mode
 * followed it; the popup's choice waits in chosenType for the next search.
 */
public class searchpronemple extends NoBarBaseActivity {

    RelativeLayout search;
    EditText editText;
    /**
     * Page number sent as "list"; each search resets it to 1, and the scroll listeners raise it.
     */
    int thisPage = 1;
    /**
     * Text of the last search; paging requests send it again.
     */
    String title;
    /**
     * Mode of the search last sent; it is both the "type" parameter and the request code, and
     * paging requests reuse it.
     */
    int type = 1;
    int chosenType = 1;
    private List<Probleminfo> list1 = new ArrayList<>();
    private int thispage = 1;
    /**
     * Set from "page" of each response. It starts at 0, so scroll paging cannot fire until one
     * arrives (1 < 0 is false).
     */
    int MaxPage;
    RelativeLayout layout;
    ListView list;
    ProblemListAdapter adapter1;
    ListView list3;
    recommended_adapter recommended_adapter;
    private List<Recommend> list2 = new ArrayList<>();
    PopupWindow popupWindow;
    LinearLayout seshahj;
    TextView leibie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpronemple);
        getView(R.id.search).setOnClickListener(this);
        getView(R.id.back).setOnClickListener(this);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);

        seshahj = (LinearLayout) getView(R.id.seshahj);
        seshahj.setOnClickListener(this);
        leibie = (TextView) getView(R.id.leibie);
        editText = (EditText) getView(R.id.editText);
        list3 = (ListView) getView(R.id.list2);
        // Each adapter keeps a reference to its list, so Getsuccess only clears and appends to
        // list1 and list2 and never assigns them.
        recommended_adapter = new recommended_adapter(this, list2);
        list3.setAdapter(recommended_adapter);
        adapter1 = new ProblemListAdapter(mContext, list1);
        list.setAdapter(adapter1);
        lisnener();

    }


    /**
     * A new popup is built on each tap. Choosing an entry changes chosenType and the leibie text
     * but sends no request; the new type applies from the next search, pages keep the last one's.
     */
    public void popwind() {
        View view = LayoutInflater.from(this).inflate(R.layout.popsearchl, null); // 获取要展示的布局
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        LinearLayout btn = (LinearLayout) view.findViewById(R.id.id1);
        LinearLayout btn1 = (LinearLayout) view.findViewById(R.id.id2);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true); // 设置点击popupwindow外屏幕其它地方消失
        // Places the popup under seshahj, shifted 120 pixels left and 30 pixels down.
        popupWindow.showAsDropDown(seshahj, -120, 30);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosenType = 2;
                thispage = 1;
                leibie.setText("专家");

                popupWindow.dismiss();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosenType = 1;
                thispage = 1;
                leibie.setText("问题");

                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                title = editText.getText().toString();
                thisPage = 1;
                // Only a non-empty text starts a search; an empty one shows a toast and keeps the
                // previous type.
                if (!title.equals("")) {
                    type = chosenType;
                    RequestParams params = new RequestParams();
                    params.put("list", thisPage);
                    params.put("type", type);
                    params.put("search_name", title);
                    // Passing type as the request code makes Getsuccess's what equal the mode; for
                    // example, a question search comes back with what 1 and fills list1.
                    Get(Connector.index_problem, params, type);
                } else {
                    ShowToast("搜索内容不能为空！");
                }
                break;
            case R.id.seshahj:
                popwind();
                break;
            default:
                break;
        }
    }

    public void lisnener() {
        list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // An expert row passes getId() as "id", getNickname() as
                                    // "title", getAercount() as "huida" and getAdopt() as "caina"
                                    // to the detail screen; position indexes list2, which the
                                    // list3 adapter shows.
                                    Intent intent1 = new Intent(searchpronemple.this, Experts_details_activity.class);
                                    intent1.putExtra("id", list2.get(position).getId());
                                    intent1.putExtra("title", list2.get(position).getNickname());
                                    intent1.putExtra("huida", list2.get(position).getAercount());
                                    intent1.putExtra("caina", list2.get(position).getAdopt());
                                    startActivity(intent1);


            }
        });
        list3.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int currentScrollState) {

                // The end check runs on each scroll state change: when the last row is visible and
                // thisPage is below MaxPage, thisPage goes up and getDatae fetches that page. For
                // example, after page 1 with "page" 3 in the reply, reaching the end asks for page
                // 2, then page 3, then stops because 3 < 3 is false.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (thisPage < MaxPage) {
                        thisPage++;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        getDatae();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A question row opens problem_area_activity with the row id and a fixed type extra
                // of 2, also when the mode was switched to experts since the search.
                        Intent intent = new Intent(mContext,
                                problem_area_activity.class);
                        intent.putExtra("id", list1.get(position).getId());
                        intent.putExtra("type", 2);
                        startActivity(intent);
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int currentScrollState) {

                // Same paging rule as list3, sharing thisPage and MaxPage; the request always uses
                // type, the mode of the last search.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (thisPage < MaxPage) {
                        thisPage++;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        getDatae();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Builds the same request as a search but with the current thisPage, title and type; it is
     * only called after thisPage was raised above 1, so the reply is appended rather than
     * replacing the rows.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("type", type);
        params.put("search_name", title);
        Get(Connector.index_problem, params, type);
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
        super.Getsuccess(json, what);
        if (json.getIntValue("msg") == 1) {
            switch (what) {
                case 1:
                    // Only page 1 replaces the rows; later pages add to what is already shown.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray object = json.getJSONArray("probleminfo");
                    List<Probleminfo> newStr = JSONObject.parseArray(
                            object.toJSONString(), Probleminfo.class);
                    // MaxPage comes from the reply's "page" value and bounds the scroll paging.
                    MaxPage = json.getIntValue("page");
                    list1.addAll(newStr);
                    break;
                case 2:
                    if (thisPage == 1) {
                        list2.clear();
                    }
                    JSONArray jsonArray1 = json.getJSONArray("recommend");
                    // An empty "recommend" array adds nothing, but MaxPage is still updated from
                    // the reply.
                    if (jsonArray1.size() != 0) {
                        List<Recommend> newStr1 = JSONObject.parseArray(
                                jsonArray1.toJSONString(), Recommend.class);

                        list2.addAll(newStr1);
                    }
                    MaxPage = json.getIntValue("page");
                    break;
                default:
                    break;
            }
        }
        // The list of the reply's mode is shown and the other is hidden. layout is made visible
        // only when that list has no rows.
        switch (what) {
            // This part runs even when msg is not 1, so the mode's list is shown with its old rows
            // and layout still reflects whether that list is empty.
            case 1:
                list3.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);

                adapter1.notifyDataSetChanged();
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                list3.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);
                recommended_adapter.notifyDataSetChanged();
                if (list2.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
