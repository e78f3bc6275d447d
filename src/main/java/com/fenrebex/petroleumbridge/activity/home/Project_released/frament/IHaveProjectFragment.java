/*
 * Shows a paged list of type-2 projects and lets the user narrow it through three drop-down
 * panels: a two-level category picker, a deadline order and a price order. onActivityCreated binds
 * the panel views, the main list adapter and the listeners, then requests the first page and the
 * category tree. Every server reply returns through Getsuccess, where what code 0 fills or extends
 * list1 and code 1 builds the category lists and then wires the panel lists in initData. Each
 * filter tap records listMode and resets thisPage, and fetchData replays that endpoint for
 * pull-to-refresh and scroll paging.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.EquipmentRightAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.String_adapter3;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Project list tab with three filter panels: category, deadline and price. Results arrive paged
 * into list1. listMode remembers which endpoint the current filter uses, so paging and refresh repeat
 * it.
 */
public class IHaveProjectFragment extends BaseFragment {
    /**
     * Inflated in initView and handed back from onCreateView as the fragment's view.
     */
    private View rootView;
    private ListView lvIHaveProjectList;
    /**
     * Main list adapter over list1; Getsuccess notifies it after each project reply, so it must
     * exist before any reply arrives.
     */
    private ProjectReleaseAdapter adapter1;
    /**
     * Right category adapter over list and list4; it is created only in initData, so it is null
     * until the first non-empty category reply.
     */
    private EquipmentRightAdapter2 adapter;
    /**
     * Left category adapter over stringList and leftFlags, also created in initData on each
     * category reply.
     */
    private EquipmentLeftAdapter adapter1l;
    /**
     * Adapter的绑定
     */
    private ListAdapter adapterNOtif;
    /**
     * projectListWhat tags project-list requests and classificationWhat tags the category request;
     * Getsuccess dispatches on these codes.
     */
    int projectListWhat = 0;
    /**
     * Projects shown in the main list. A reply for page 1 replaces its contents, later pages
     * append, and a reply whose msg is not 1 empties it whatever the page.
     */
    private List<Projectinfo> list1 = new ArrayList<>();
    SwipeRefreshLayout swip;
    /**
     * 1-based page number sent by fetchData; refresh and every filter tap set it back to 1, and
     * the scroll handler raises it by one per request.
     */
    int thisPage = 1;
    /**
     * Left panel rows: "全部" at index 0, then one name per entry of classificationinfos, so left
     * row n maps to classificationinfos entry n-1.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Page count taken from the last non-empty project reply; it stays 0 until one arrives, and
     * while it is 0 the check thisPage < MaxPage blocks scroll paging.
     */
    int MaxPage;
    /**
     * Made visible when list1 is empty after a project reply and invisible otherwise.
     */
    RelativeLayout layout;
    /***
     * 接口写法区分
     */
    int classificationWhat = 1;
    /**
     * Top-level categories parsed from the category reply; each carries the child list that fills
     * the right panel when its left row is tapped.
     */
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    /**
     * Names of the right panel rows, kept row for row with listl and list4.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Values parallel to list; a right-row tap sends the one at the tapped position as nameid.
     */
    private List<String> listl = new ArrayList<>();
    String[] provinces;
    String[] citys;
    private List<String> mms;

    /**
     * Rows of the deadline panel, shown through classadapter1; the list_data handler reads the
     * tapped index, not the text.
     */
    String[] time = {"全部", "截止日期近到远", "截止日期远到近"};
    /**
     * Rows of the price panel; they are copied into list3 each time the price header opens.
     */
    String[] nuber = {"全部", "价格由高到低", "价格由低到高"};
    private List<String> time1 = new ArrayList<>();
    private List<String> number1 = new ArrayList<>();
    /**
     * Picture list of the tapped project, handed to the detail screen.
     */
    private List<String> list2 = new ArrayList<>();
    /**
     * classadapter shows list3 in the price panel and classadapter1 shows time1 in the deadline
     * panel; each has its selected row set to -1 whenever another filter takes over.
     */
    String_adapter3 classadapter, classadapter1;
    String_adapter classRAadapter;
    /**
     * Backing list of the price panel; it is empty until the price header opens and refills it
     * from number1.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * Selection flags for the right panel, one per row of list: "true" at the tapped row and
     * "flase" elsewhere. Left-row taps empty it.
     */
    List<String> list4 = new ArrayList<>();
    /**
     * Selection flags for the left panel, one per row of stringList: "ture" at the selected row
     * and "flase" elsewhere.
     */
    private List<String> leftFlags = new ArrayList<>();

    /**
     * Starts at 0, so paging before any filter tap repeats the default list.
     */
    int listMode;//判断是哪一个接口

    TextView tv_project_type, tv_project_deadline, tv_project_sort;

    ImageView lm_class, lm_time, lm_number;
    RelativeLayout lv_class, lv_time, lv_number;
    LinearLayout fragment_class, frament_movre;
    ListView list_classl, list_classf;
    ListView list_movre;

    /**
     * Only inflates the layout and binds the main list and the refresh view; the panel views are
     * looked up later, in onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initView(inflater);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setinAdapter goes first because it binds the panel containers, headers and arrows that
        // closefragment and onClick use. setAdapter must run before any request, since Getsuccess
        // notifies adapter1.
        setinAdapter();
        setAdapter();
        setListener();
        // Two requests go out: the first project page, tagged projectListWhat, and the category
        // tree, tagged classificationWhat, so Getsuccess can tell their replies apart.
        getDatae();
        getindexDatae1();
    }


    /**
     * POSTs type 2 with no list parameter. Getsuccess treats the reply as a first page only if
     * thisPage is 1, which every caller here sets beforehand or leaves at its starting value.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        Post(Connector.index_project, params, projectListWhat);
    }
    /**
     * Asks for the category tree for the current APP.uuid; its reply builds both category panels.
     */
    public void getindexDatae1() {

        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Getl( Connector.projectis, params, classificationWhat);
    }


    private void initView(LayoutInflater inflater) {
        // Inflated without a parent, so layout parameters on the layout's root are not applied
        // against a container.
        rootView = inflater.inflate(R.layout.fragment_i_have_project, null);
        lvIHaveProjectList = (ListView) rootView
                .findViewById(R.id.lv_i_have_project);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
        // Arrays.asList gives fixed-size lists backed by the arrays; they are only read here, by
        // classadapter1 and by the copy into list3.
        time1 = Arrays.asList(time);
        number1 = Arrays.asList(nuber);

    }


    /**
     * adapter1 reads list1 directly, so Getsuccess only changes list1 and calls
     * notifyDataSetChanged.
     */
    public void setAdapter() {
        adapter1 = new ProjectReleaseAdapter(getContext(), list1);
        lvIHaveProjectList.setAdapter(adapter1);
        adapterNOtif = lvIHaveProjectList.getAdapter();

    }


    private void setListener() {
        // Opens the detail screen for the tapped project, passing its id, its pictures and the
        // extras mai "1" and type "2".
        lvIHaveProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // list2 is reused across taps, so it is emptied before the new pictures are copied
                // in; it is an ArrayList, so the cast for putStringArrayListExtra holds.
                list2.clear();
                list2.addAll(list1.get(position).getPicture());
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                intent.putExtra("id", list1.get(position).getId());
                intent.putStringArrayListExtra("list", (ArrayList<String>) list2);
                intent.putExtra("mai", "1");
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        lvIHaveProjectList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Runs on each scroll state change. Example: with MaxPage 3 and thisPage 1,
                // reaching the last row requests page 2, then page 3; after that thisPage <
                // MaxPage is false and no further page is requested. No request starts while
                // progressBar is showing.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1//滑动的是最后一条
                        && ((thisPage < MaxPage)//总的页数大于当前页数
                        & !progressBar.isShowing())//进度条
                        ) {
                    thisPage++;
                    fetchData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, not on reply. Setting thisPage to 1 makes
                // Getsuccess replace list1 instead of appending to it.
                swip.setRefreshing(false);
                thisPage = 1;
                fetchData();
            }
        });
    }

    /**
     * 下拉刷新的时候搞的get方法
     */
    private void fetchData() {
        // listMode picks the endpoint for paging and refresh: 0 default list, 1 theold, 2 highesti, 3
        // minimumi, 4 sortorder for the chosen category, 5 thenew. Every filter click must set it,
        // or later pages come from the previous filter.
        switch (listMode) {
            // Unlike getDatae, this sends the page number as list and uses GET.
            case 0://首页
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type", "2");
                Get(Connector.index_project, params, projectListWhat);
                break;

            case 1:

                RequestParams params2 = new RequestParams();
                params2.put("list", thisPage);
                params2.put("type", "2");

                Get(Connector.theold, params2, projectListWhat);
                break;
            case 2://由高到低

                RequestParams params3 = new RequestParams();
                params3.put("list", thisPage);
                params3.put("type", "2");

                Get(Connector.highesti, params3, projectListWhat);
                break;
            case 3://由低到高

                RequestParams params4 = new RequestParams();
                params4.put("list", thisPage);
                params4.put("type", "2");

                Get(Connector.minimumi, params4, projectListWhat);
                break;
            case 4://按分类
                RequestParams params5 = new RequestParams();

                params5.put("list", thisPage);
                params5.put("type", 2);
                // Reuses the category picked in the right list, even after another left row has
                // refilled listl.
                params5.put("nameid", pickedClassId);
                Get(Connector.sortorder, params5, projectListWhat);
                break;
            case 5:
                RequestParams params1 = new RequestParams();
                params1.put("list", thisPage);
                params1.put("type", "2");
                Get(Connector.thenew, params1, projectListWhat);

                break;
        }
    }


    /**
     * Uses getView on the fragment's layout, so it has to run after onCreateView. The two panel
     * containers also get this as click listener, but onClick has no case for their ids, so taps
     * on them do nothing there.
     */
    public void setinAdapter() {
        layout = (RelativeLayout) getView(R.id.layout);
        list_classl = (ListView) getView(R.id.list_classl);
        list_classf = (ListView) getView(R.id.list_classf);
        list_movre = (ListView) getView(R.id.list_movre);

        // The price panel list starts empty; list3 is filled only when the price header opens.
        classadapter = new String_adapter3(getActivity(), list3);
        list_movre.setAdapter(classadapter);

        frament_data = (LinearLayout) getView(R.id.frament_data);
        list_data = (ListView) getView(R.id.list_data);

        // The deadline panel shows time1 from the start.
        classadapter1 = new String_adapter3(getActivity(), time1);
        list_data.setAdapter(classadapter1);


        fragment_class = (LinearLayout) getView(R.id.fragment_class);
        frament_movre = (LinearLayout) getView(R.id.frament_movre);
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);


        lv_class = (RelativeLayout) getView(R.id.lv_class);
        lv_time = (RelativeLayout) getView(R.id.lv_time);
        lv_number = (RelativeLayout) getView(R.id.lv_number);
        lv_class.setOnClickListener(this);
        lv_number.setOnClickListener(this);
        lv_time.setOnClickListener(this);


        tv_project_type = (TextView) getView(R.id.tv_project_type);
        tv_project_deadline = (TextView) getView(R.id.tv_project_deadline);
        tv_project_sort = (TextView) getView(R.id.tv_project_sort);

        lm_class = (ImageView) getView(R.id.lm_class);
        lm_time = (ImageView) getView(R.id.lm_time);
        lm_number = (ImageView) getView(R.id.lm_number);
        // Called last because it writes to the header texts, the arrows and all three panel
        // containers bound above; it leaves every panel hidden with all open flags at 0.
        closefragment();


    }

    /**
     * 第一组和第二组数据的初始化
     */
    private void initData() {
        // Runs on each non-empty category reply: it rebuilds both category adapters and registers
        // the item handlers of all four panel lists, so the price and deadline lists react to taps
        // only after that reply. Clearing list and listl here empties the rows Getsuccess just
        // loaded, so the right panel stays empty until a left row other than 0 is tapped.
        list.clear();
        list4.clear();
        listl.clear();
        // The left adapter reads stringList and leftFlags directly; the handlers below change
        // those lists and then notify it.
        list_classl.setAdapter(adapter1l = new EquipmentLeftAdapter(getActivity(), stringList, leftFlags));
        list_classl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                Log.e("citys", "===");
                view.setSelected(true);
                // index and posn both keep the tapped left row. Row 0 is "全部", so row n reads
                // classificationinfos entry n-1.
                index = i;
                list.clear();
                list4.clear();
                listl.clear();
                posn = index;
                // Rebuilds one flag per left row, marking only the tapped one.
                leftFlags.clear();
                for (int ii = 0; ii < stringList.size(); ii++) {
                    if (ii == index) {
                        leftFlags.add("ture");
                    } else {
                        leftFlags.add("flase");
                    }
                }
                L.e("leftFlags", leftFlags.toString());
                // Example: tapping row 2 fills list with the child names and listl with the child
                // ids of classificationinfos entry 1; list4 stays empty until a right row is
                // tapped.
                if (index != 0) {
                    int cityCount =
                            classificationinfos.get(index - 1).getList().size();
                    for (int ii = 0; ii < cityCount; ii++) {
                        list.add(classificationinfos.get(index - 1).
                                getList().get(ii).getName());
                        listl.add(classificationinfos.get(index - 1).
                                getList().get(ii).getId());
                        Log.e("citys", classificationinfos.get(index - 1).
                                getList().get(ii).getPid() + "");
                    }

                } else {
                    // Row 0 drops the category filter: listMode 0 and page 1 reload the default
                    // list through fetchData, the panel closes and the deadline and price panels
                    // lose their highlight.
                    listMode = 0;
                    {
                        list.clear();
                        list4.clear();
                        listl.clear();
                        thisPage = 1;
                        fetchData();
                        closefragment();
                        classadapter1.setSelectItem(-1);
                        classadapter1.notifyDataSetChanged();
                        classadapter.setSelectItem(-1);
                        classadapter.notifyDataSetChanged();
                    }
                }
                // adapter is assigned further down in this same initData call, so it is already
                // set by the time any tap reaches this handler.
                adapter1l.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new EquipmentRightAdapter2(getActivity(), list, list4);
        list_classf.setAdapter(adapter);
        //项目
        list_classf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                view.setSelected(true); //没点击一个就做一个标记
                rightSelectedIndex = i;
                // Kept so that paging with listMode 4 sends the same category id again.
                pickedClassId = listl.get(rightSelectedIndex);


                // A category tap restarts paging at 1 and rebuilds list4 so only the tapped right
                // row is marked.
                thisPage = 1;
                list4.clear();
                for (int ii = 0; ii < list.size(); ii++) {
                    if (ii == i) {
                        list4.add("true");

                    } else {
                        list4.add("flase");

                    }
                }
                adapter.notifyDataSetChanged();
                // The first page of a category goes out as a POST without a list parameter;
                // fetchData repeats this filter with GET, the same nameid and the page number.
                RequestParams params = new RequestParams();
                params.put("type", 2);
                params.put("nameid", pickedClassId);
                Post(Connector.sortorder, params, projectListWhat);

                listMode = 4;

                // Clears the deadline and price highlights, since the category filter now replaces
                // their order.
                classadapter1.setSelectItem(-1);
                classadapter1.notifyDataSetChanged();
                classadapter.setSelectItem(-1);
                classadapter.notifyDataSetChanged();
                closefragment();
            }
        });

        //排序的类别
        list_movre.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
                // Highlights the tapped price row, clears the deadline highlight and sets every
                // left and right category flag to "flase", so only this filter shows as selected.
                list_movre.setSelection(i);
                classadapter.setSelectItem(i);
                classadapter.notifyDataSetChanged();

                classadapter1.setSelectItem(-1);
                classadapter1.notifyDataSetChanged();
                leftFlags.clear();
                for (int ii = 0; ii < stringList.size(); ii++) {

                    leftFlags.add("flase");

                }
                list4.clear();
                for (int ii = 0; ii < list.size(); ii++) {
                    list4.add("flase");
                }
                thisPage = 1;
                // page tells which row set list3 holds; the price header sets it to 2, where row 0
                // is the default list, row 1 highesti and row 2 minimumi, both sent as POST. With
                // page 1, row 1 is thenew and row 2 theold. A page value matching neither case
                // sends no request, though the highlights still change.
                switch (page) {
                    case 1:

                        switch (i) {
                            case 0:
                                getDatae();
                                listMode = 0;
                                break;
                            case 1:

                                RequestParams params2 = new RequestParams();
                                params2.put("type", 2);
                                Get(Connector.thenew, params2, projectListWhat);

                                listMode = 5;
                                break;
                            case 2:

                                RequestParams params = new RequestParams();
                                params.put("type", 2);
                                Get(Connector.theold, params, projectListWhat);

                                listMode = 1;
                                break;
                        }
                        break;
                    case 2:
                        switch (i) {
                            case 0:
                                getDatae();
                                listMode = 0;
                                break;
                            case 1:

                                RequestParams params3 = new RequestParams();
                                params3.put("type", 2);
                                Post(Connector.highesti, params3, projectListWhat);

                                listMode = 2;
                                break;
                            case 2:
                                RequestParams params5 = new RequestParams();
                                params5.put("type", 2);
                                Post(Connector.minimumi, params5, projectListWhat);

                                listMode = 3;
                                break;
                        }
                        break;


                }

                adapter.notifyDataSetChanged();
                adapter1l.notifyDataSetChanged();
                closefragment();
            }
        });
        //时间段的选择
        list_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
                // Deadline choice: row 0 is the default list, row 1 thenew, row 2 theold. Each
                // restarts at page 1 and records listMode for paging.
                thisPage = 1;
                switch (i) {
                    case 0:
                        getDatae();
                        listMode = 0;
                        break;
                    case 1:
                        RequestParams params2 = new RequestParams();
                        params2.put("type", 2);
                        Get(Connector.thenew, params2, projectListWhat);
                        listMode = 5;

                        break;
                    case 2:

                        RequestParams params1 = new RequestParams();
                        params1.put("type", 2);
                        Get(Connector.theold, params1, projectListWhat);

                        listMode = 1;
                        break;

                }
                // Clears every left and right category flag so only the deadline filter appears
                // selected.
                leftFlags.clear();
                for (int ii = 0; ii < stringList.size(); ii++) {

                    leftFlags.add("flase");

                }
                list4.clear();
                for (int ii = 0; ii < list.size(); ii++) {
                    list4.add("flase");
                }


                // Only the tapped deadline row stays highlighted; the price panel highlight is
                // cleared.
                classadapter1.setSelectItem(i);
                classadapter1.notifyDataSetChanged();

                classadapter.setSelectItem(-1);
                classadapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                adapter1l.notifyDataSetChanged();
                closefragment();
            }
        });
    }

    //布局的监听事件
    ListView list_data;

    /**
     * Deadline panel container, bound in setinAdapter and shown by the lv_time header.
     */
    LinearLayout frament_data;
    /**
     * Each flag is 1 while its panel is open. A second tap on the same header sees 1 and closes
     * it; opening one panel sets the other two flags to 0.
     */
    int classPanelOpen = 0;
    int timePanelOpen = 0;
    int numberPanelOpen = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Example: tapping lv_class with classPanelOpen 0 colours its header wenhong with
            // arrow uprowd1, greys the other two headers with uprowd2, shows fragment_class and
            // hides the other panels; tapping it again with classPanelOpen 1 calls closefragment.
            case R.id.lv_class:
                if (classPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));

                    tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
                    lm_time.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_number.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                    fragment_class.setVisibility(View.VISIBLE);
                    fragment_class.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    frament_data.setVisibility(View.GONE);
                    classPanelOpen = 1;
                    numberPanelOpen = 0;
                    timePanelOpen = 0;
                } else {
                    closefragment();
                    classPanelOpen = 0;
                }
                break;
            case R.id.lv_time:
                if (timePanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                    tv_project_deadline.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_time.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));

                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_number.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    fragment_class.setVisibility(View.GONE);
                    frament_data.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    frament_data.setVisibility(View.VISIBLE);
                    timePanelOpen = 1;
                    numberPanelOpen = 0;
                    classPanelOpen = 0;
                } else {
                    closefragment();
                    timePanelOpen = 0;
                }
                break;

            case R.id.lv_number:
                if (numberPanelOpen == 0) {
                    // page 2 tells the list_movre handler that list3 now holds the price rows;
                    // list3 is refilled here every time this panel opens.
                    page = 2;
                    list3.clear();
                    list3.addAll(number1);
                    classadapter.notifyDataSetChanged();
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                    tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
                    lm_time.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                    tv_project_sort.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_number.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));

                    fragment_class.setVisibility(View.GONE);
                    frament_movre.setVisibility(View.VISIBLE);
                    frament_data.setVisibility(View.GONE);
                    frament_movre.bringToFront();
                    numberPanelOpen = 1;
                    classPanelOpen = 0;
                    timePanelOpen = 0;
                } else {
                    closefragment();
                    numberPanelOpen = 0;
                }
                break;

        }
    }

    /**
     * 关闭布局的fragment
     */
    public void closefragment() {
        // Resets all three headers to grey with the closed arrow, hides every panel and clears
        // the *PanelOpen flags, so the next tap on any header opens its panel.
        classPanelOpen = timePanelOpen = numberPanelOpen = 0;
        tv_project_type.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

        tv_project_deadline.setTextColor(getResources().getColor(R.color.grey));
        lm_time.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

        tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
        lm_number.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

        fragment_class.setVisibility(View.GONE);
        frament_movre.setVisibility(View.GONE);
        frament_data.setVisibility(View.GONE);
    }

    /**
     * Selects how list_movre rows are read; only the price header sets it, to 2.
     */
    int page;
    /**
     * Right panel row last tapped; used to read pickedClassId from listl.
     */
    int rightSelectedIndex;
    /**
     * Category value sent as nameid by a right-row tap and by fetchData in listMode 4; it is null
     * until a right row has been tapped.
     */
    String pickedClassId;

    /**
     * Left panel row last tapped; posn holds the same value.
     */
    int index;
    int posn;


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            // Project reply. With msg 1, thisPage 1 replaces list1 and a later page appends; an
            // empty projectinfo array leaves list1 and MaxPage unchanged. Any other msg empties
            // list1 whatever the page.
            case 0:
                if (jsonObject.getIntValue("msg") == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
                    if (projectinfo.size() != 0) {
                        List<Projectinfo> newStr = JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class);
                        list1.addAll(newStr);
                        // MaxPage follows the latest non-empty reply, so the scroll handler stops
                        // asking once thisPage reaches it.
                        MaxPage = jsonObject.getIntValue("page");
                        Log.e("===", list1.toString());
                    }
                    adapter1.notifyDataSetChanged();
                } else {

                    list1.clear();
                    adapter1.notifyDataSetChanged();
                }
                L.e("list1", list1.toString());
                // layout is visible exactly when list1 ends up empty, including after a failed
                // reply.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            // Category reply. With msg 1 the category lists are cleared; they are refilled and
            // initData runs only when classificationinfo is non-empty.
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    list.clear();
                    listl.clear();
                    classificationinfos.clear();
                    stringList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
                        classificationinfos.addAll(JSONArray.parseArray
                                (jsonArray.toJSONString(), Classificationinfo.class));

                        // citycount reads the child list of entry 0, so that entry must carry a
                        // list; its children are loaded into list and listl here.
                        int provincecount = classificationinfos.size();
                        int citycount = classificationinfos.get(0).getList().size();
                        provinces = new String[provincecount];
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i] = classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }
                        L.e("provinces=" + provinces.length);
                        for (int ii = 0; ii < citycount; ii++) {
                            list.add(classificationinfos.get(0).getList().get(ii).getName());
                            listl.add(classificationinfos.get(0).getList().get(ii).getPid());
                        }
                        // Left flags start with row 0, "全部", marked as selected.
                        leftFlags.clear();
                        for (int ii = 0; ii < stringList.size(); ii++) {

                            if (ii == 0) {
                                leftFlags.add("ture");
                            } else {
                                leftFlags.add("flase");
                            }
                        }
                        // An exception from initData is logged and swallowed, leaving whatever
                        // panel wiring finished before it in place.
                        try {
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(Log.getStackTraceString(e));
                        }
                    }

                }
                break;
        }
    }
}
