/*
 * Shows a paged list of type 1 projects with two drop-down panels: a two-level category picker and
 * a three-option sort list. onActivityCreated binds the views, then requests the first project
 * page and the category tree. Getsuccess handles both replies by request code. Page 1 replaces
 * list1 and later pages append to it, with MaxPage from the reply setting the limit. listMode
 * records which endpoint and filter produced the current list, so scrolling and swipe refresh
 * repeat the same query. initView must run before setinAdapter, because list3 has to hold the sort
 * labels before the sort adapter is built over it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter2;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IWanaProjectFragment extends BaseFragment {
    private View rootView;
    /**
     * Main project list, filled from list1 through adapter1; tapping a row opens the project
     * detail screen.
     */
    private ListView lvIWanaProjectList;
    /**
     * Right-hand category adapter, built in initData over list (subcategory names) and list4 (one
     * selection flag per name).
     */
    private EquipmentRightAdapter2 adapter;
    private ProjectReleaseAdapter2 adapter1;
    /**
     * Left-hand category adapter over stringList and leftFlags, rebuilt each time initData runs.
     */
    private EquipmentLeftAdapter adapter1l;
    LinearLayout fragment_class, frament_movre;
    ImageView lm_class, lm_sorting;
    ListView list_classl, list_classf;
    TextView tv_project_type, tv_project_sort;
    RelativeLayout layout;
    ListView list_movre;
    SwipeRefreshLayout swip;
    /**
     * Written on each left-panel click together with index; nothing shown here reads it.
     */
    int posn;

    String_adapter2 classRAadapter;
    /**
     * Passed as the request code for the category tree and matched by case 1 in Getsuccess.
     */
    int classRequestCode = 1;
    /**
     * Left-panel labels: entry 0 is "全部" and entry i is classificationinfos entry i-1, so left
     * positions are offset by one.
     */
    private List<String> stringList = new ArrayList<>();
    private List<Classificationinfo> classificationinfos = new ArrayList<Classificationinfo>();
    /**
     * Subcategory names shown in the right panel; listl holds their ids in the same order, so one
     * position indexes both.
     */
    private List<String> list = new ArrayList<String>();
    private List<String> listl = new ArrayList<String>();
    /**
     * 列表请求
     */
    int listRequestCode = 0;
    /**
     * Projects shown in the main list; Getsuccess clears it on page 1 and appends on later pages.
     */
    private List<Projectinfo> list1 = new ArrayList<>();
    String[] time = {"全部", "最近时间", "以前"};
    String[] nuber = {"全部", "截止时间近到远", "截止时间远到近"};
    private List<String> time1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    /**
     * Sort labels copied from nuber in initView; a row's position selects the sort case in
     * list_movre's click handler.
     */
    private List<String> list3 = new ArrayList<>();
    /**
     * One selection flag per entry in list, rebuilt on every click so the right adapter can
     * highlight the chosen row.
     */
    private List<String> list4 = new ArrayList<>();
    /**
     * One selection flag per entry in stringList, with position 0 ("全部") selected after each
     * category reply.
     */
    private List<String> leftFlags = new ArrayList<>();

    /**
     * One-based page counter; it is reset to 1 before any new query so the reply replaces list1
     * instead of appending.
     */
    int thisPage = 1;
    /**
     * Page count taken from the last non-empty list reply; scrolling stops requesting once
     * thisPage reaches it.
     */
    int MaxPage;
    /**
     * 默认关闭项目 的选择分类的面板
     */
    int classPanelOpen = 0;
    /**
     * 1 while the sort panel is shown, 0 otherwise; onClick toggles it and closefragment clears
     * it.
     */
    int sortPanelOpen = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills list3 as well as inflating the layout, which is why it runs before setinAdapter in
        // onActivityCreated.
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setinAdapter looks up the headers and panels that its closefragment call
        // changes, setAdapter binds list1, and the two requests come last so their replies find
        // the adapters ready.
        initview();
        setinAdapter();
        setAdapter();
        setListener();
        getDatae();
        getindexDatae1();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        // The first load sends no "list" page number; pages fetched later through fetchData add
        // it.
        params.put("type", 1);
        Post(Connector.index_project, params, listRequestCode);
    }

    public void getindexDatae1() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Getl(Connector.projectis, params, classRequestCode);
    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_i_wana_project, null);
        lvIWanaProjectList = (ListView) rootView.findViewById(R.id.lv_i_wana_project);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
        // Arrays.asList gives a fixed-size list backed by nuber. It is only read here, copied into
        // list3, which is emptied first as initView runs again when the view is recreated.
        time1 = Arrays.asList(nuber);
        list3.clear();
        list3.addAll(time1);

    }

    private void setAdapter() {
        adapter1 = new ProjectReleaseAdapter2(getContext(), list1);
        lvIWanaProjectList.setAdapter(adapter1);
    }

    private void setListener() {
        lvIWanaProjectList.setOnItemClickListener((parent, view, position, id) -> {
            // list2 is reused on every tap, so it is cleared and refilled with the tapped
            // project's pictures before being passed on.
            list2.clear();
            list2.addAll(list1.get(position).getPicture());
            Intent intent1 = new Intent(getContext(), ProjectDetailActivity.class);
            intent1.putExtra("id", list1.get(position).getId());
            intent1.putExtra("type", "1");
            intent1.putExtra("mai", "2");
            intent1.putStringArrayListExtra("list", (ArrayList<String>) list2);
            startActivity(intent1);
        });
        lvIWanaProjectList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new page is requested only when the scroll state changes while the last row is
                // visible, pages remain and progressBar is not showing. With MaxPage 3 and
                // thisPage 2, page 3 is fetched and thisPage becomes 3, which stops further
                // requests.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage & !progressBar.isShowing()) {
                    thisPage++;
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
                // The spinner is hidden at once; thisPage=1 makes the reply replace list1, and
                // fetchData re-queries page 1 of whichever listMode is active.
                swip.setRefreshing(false);
                thisPage = 1;
                fetchData();
            }
        });

    }

    /**
     * Pages after the first are requested from the endpoint chosen by listMode. 0 is the full list, 2
     * is theold, 3 is thenew and 4 is sortorder filtered by pickedClassId. Any other value sends
     * no request, so each filter click must set listMode to keep scrolling consistent with what is
     * shown.
     */
    private void fetchData() {
        switch (listMode) {
            case 0:
                RequestParams params0 = new RequestParams();
                // "list" carries the page number, so fetchData always asks for thisPage from the
                // endpoint of the current mode.
                params0.put("list", thisPage);
                params0.put("type", 1);
                Get(Connector.index_project, params0, listRequestCode);
                break;
            case 2:
                RequestParams param2 = new RequestParams();
                param2.put("list", thisPage);
                param2.put("type", "1");
                Get(Connector.theold, param2, listRequestCode);
                break;
            case 3:
                RequestParams params3 = new RequestParams();
                params3.put("list", thisPage);
                params3.put("type", "1");
                Get(Connector.thenew, params3, listRequestCode);
                break;
            case 4:
                RequestParams param4 = new RequestParams();
                param4.put("type", 1);
                // Repeats the subcategory id saved by the right-panel click, so later pages stay
                // filtered.
                param4.put("nameid", pickedClassId);
                param4.put("list", thisPage);
                Post(Connector.sortorder, param4, listRequestCode);
                break;
        }
    }

    public void initview() {
        // Placeholder shown when list1 is empty; Getsuccess switches it between VISIBLE and
        // INVISIBLE.
        layout = (RelativeLayout) getView(R.id.layout);
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
    }

    public void setinAdapter() {
        list_classl = (ListView) getView(R.id.list_classl);
        list_classf = (ListView) getView(R.id.list_classf);
        // The sort adapter is built over list3, which initView has already filled with the three
        // sort labels.
        classRAadapter = new String_adapter2(getActivity(), list3);
        list_movre = (ListView) getView(R.id.list_movre);
        list_movre.setAdapter(classRAadapter);
        fragment_class = (LinearLayout) getView(R.id.fragment_class);
        frament_movre = (LinearLayout) getView(R.id.frament_movre);
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);
        tv_project_type = (TextView) getView(R.id.tv_project_type);
        tv_project_sort = (TextView) getView(R.id.tv_project_sort);
        lm_class = (ImageView) getView(R.id.lm_class);
        lm_sorting = (ImageView) getView(R.id.lm_sorting);
        // Both panels start hidden, with the headers greyed, before any reply arrives.
        closefragment();
    }

    /*
** 输出要展示到界面上的数据
*/
    int index;
    private void initData() {
        list.clear();
        listl.clear();
        list4.clear();
        // initData runs after each successful category reply and installs new adapters and click
        // listeners on all three panel lists.
        list_classl.setAdapter(adapter1l = new EquipmentLeftAdapter(getActivity(), stringList, leftFlags));
        list_classl.setOnItemClickListener((parent, view, position, id) -> {
            // 设置滚动区点击的item颜色为选中状态
            view.setSelected(true);
            index = position;
            posn = position;
            list.clear();
            list4.clear();
            listl.clear();
            leftFlags.clear();
            // One flag per left label, with only the clicked position marked selected.
            for (int i = 0; i < stringList.size(); i++) {
                if (i == position) {
                    leftFlags.add("ture");
                } else {
                    leftFlags.add("flase");
                }
            }
            // Example: clicking left position 2 loads the subcategories of classificationinfos
            // entry 1, putting names in list, ids in listl and an unselected flag per row in
            // list4. The panel stays open so a subcategory can be picked.
            if (index != 0) {
                int citycount = classificationinfos.get(index-1).getList().size();
                for (int j = 0; j < citycount; j++) {
                    list.add(classificationinfos.get(index-1).getList().get(j).getName());
                    listl.add(classificationinfos.get(index-1).getList().get(j).getId());
                    list4.add("flase");
                }
            } else {
                // thisPage=1 makes the response clear list1. listMode=0 makes later pages come from
                // index_project.
                listMode=0;
                thisPage=1;
                fetchData();
                list1.clear();
                adapter1.notifyDataSetChanged();
                listl.clear();
                list4.clear();
                closefragment();

            }
            // Both panel adapters are refreshed because flags and right-panel contents may have
            // changed on either branch.
            adapter1l.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        });
        adapter = new EquipmentRightAdapter2(getActivity(), list, list4);
        list_classf.setAdapter(adapter);
        list_classf.setOnItemClickListener((parent, view, position, id) -> {
            view.setSelected(true);
            thisPage=1;
            rightSelectedIndex = position;
            // Picking a subcategory clears the sort highlight, since the category filter now
            // decides what is listed.
            classRAadapter.setSelectItem(-1);
            classRAadapter.notifyDataSetChanged();
            list4.clear();
            // One flag per subcategory, with only the clicked row marked selected.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list4.add("true");
                } else {
                    list4.add("flase");
                }
            }
            adapter.notifyDataSetChanged();
            RequestParams param2 = new RequestParams();
            param2.put("type", 1);
            // The picked id is kept so that fetchData can repeat this nameid for later pages under
            // listMode=4. This first request carries no "list" page number.
            pickedClassId = listl.get(rightSelectedIndex);
            param2.put("nameid",pickedClassId);
            Post(Connector.sortorder, param2, listRequestCode);
            listMode=4;
            closefragment();
        });
        // Sort options come from list3, which is filled from nuber in initView. 0 is all, 1 is
        // thenew (listMode=3), 2 is theold (listMode=2). Both category panels' flags are reset to
        // unselected.
        list_movre.setOnItemClickListener((parent, view, position, id) -> {
            // Only three rows exist because list3 holds the three labels from nuber, so the switch
            // below covers every position.
            list_movre.setSelection(position);
            classRAadapter.setSelectItem(position);
            classRAadapter.notifyDataSetChanged();
            // Choosing a sort resets both category panels to unselected, because the sort query
            // carries no category.
            leftFlags.clear();
            for (int i = 0; i < stringList.size(); i++) {
                leftFlags.add("flase");
            }
            list4.clear();
            for (int i = 0; i < list.size(); i++) {
                list4.add("flase");
            }
            thisPage=1;
            // Example: position 1 posts to thenew with no page number and sets listMode 3, so
            // later scroll pages come from thenew via fetchData. Position 2 does the same through
            // theold with listMode 2.
            switch (position) {
                case 0:
                    getDatae();
                    listMode = 0;
                    closefragment();
                    break;
                case 1:
                    RequestParams params2 = new RequestParams();
                    params2.put("type", 1);
                    Post(Connector.thenew, params2, listRequestCode);
                    listMode = 3;
                    closefragment();
                    break;
                case 2:
                    RequestParams param1 = new RequestParams();
                    param1.put("type", 1);
                    Post(Connector.theold, param1, listRequestCode);
                    listMode = 2;
                    closefragment();
                    break;
            }
            adapter.notifyDataSetChanged();
            adapter1l.notifyDataSetChanged();
        });

    }

    /**
     * Hides both panels, greys both headers and clears classPanelOpen and sortPanelOpen.
     */
    public void closefragment() {
        // Besides hiding both panels, this resets both flags so the next header click opens a
        // panel again.
        classPanelOpen = sortPanelOpen = 0;
        tv_project_type.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        fragment_class.setVisibility(View.GONE);
        frament_movre.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_class:
                // Opening one panel hides the other and greys its header; bringToFront keeps the
                // opened panel above the project list.
                if (classPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    fragment_class.setVisibility(View.VISIBLE);
                    fragment_class.bringToFront();
                    frament_movre.setVisibility(View.GONE);
                    classPanelOpen = 1;
                    sortPanelOpen = 0;
                } else {
                    closefragment();
                    classPanelOpen = 0;
                }
                break;
            case R.id.lv_sorting:
                if (sortPanelOpen == 0) {
                    tv_project_type.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    tv_project_sort.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    fragment_class.setVisibility(View.GONE);
                    frament_movre.setVisibility(View.VISIBLE);
                    frament_movre.bringToFront();
                    classPanelOpen = 0;
                    sortPanelOpen = 1;
                } else {
                    closefragment();
                    sortPanelOpen = 0;
                }
                break;
        }
    }

    /**
     * Position of the chosen subcategory in listl; its id, pickedClassId, is reused by fetchData
     * when listMode is 4.
     */
    public int rightSelectedIndex;
    String pickedClassId;
    /**
     * Defaults to 0, so scrolling and refresh use index_project until a filter or sort is picked.
     */
    public int listMode;

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // what is the request code given with the request: 0 (listRequestCode) for project pages,
        // 1 (classRequestCode) for the category tree.
        switch (what) {
            case 0:
                try {
                    if (jsonObject.getIntValue("msg") == 1) {
                        // Page 1 replaces the list and later pages append. MaxPage is only updated
                        // when the reply holds projects, so an empty page keeps the previous
                        // limit.
                        if (thisPage == 1) {
                            list1.clear();
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("projectinfo");
                        if (jsonArray.size() != 0) {
                            List<Projectinfo> newStr =
                                    JSONObject.parseArray(jsonArray.toJSONString(), Projectinfo.class);
                            list1.addAll(newStr);
                            MaxPage = jsonObject.getIntValue("page");
                            Log.e("===a", list1.toString());
                        }
                        adapter1.notifyDataSetChanged();
                    } else {
                        list1.clear();
                        adapter1.notifyDataSetChanged();
                    }
                    if (list1.size() != 0) {
                        layout.setVisibility(View.INVISIBLE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("===", Log.getStackTraceString(e));
                }
                break;
            case 1:
                // Category reply: all category lists are cleared and rebuilt. The left panel gets
                // "全部" followed by each top category name, and the right panel is preloaded with
                // the first category's subcategories.
                if (jsonObject.getIntValue("msg") == 1) {
                    list.clear();
                    listl.clear();
                    classificationinfos.clear();
                    stringList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
                        List<Classificationinfo> newStr =
                                JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfo.class);
                        classificationinfos.addAll(newStr);
                        L.e("========",classificationinfos.toString());

                        int provincecount =classificationinfos.size();
                        // Only checked for a non-empty array above; the size of the first
                        // category's sublist sets how many right-panel rows are preloaded.
                        int citycount =classificationinfos.get(0).getList().size();
                        provinces = new String[provincecount];
                        // Arrays.asList is backed by provinces, so the names written into the
                        // array in the loop below show through provinceList.
                        provinceList=Arrays.asList(provinces);
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i]=classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }
                        L.e("provinces=" + provinces.length);
                        for (int i = 0; i < citycount; i++) {
                            // The preloaded ids come from getPid, while left-panel clicks fill
                            // listl from getId.
                            listl.add(classificationinfos.get(0).getList().get(i).getPid());
                            list.add(classificationinfos.get(0).getList().get(i).getName());
                        }
                        // Entry 0 ("全部") is marked selected to match the unfiltered list shown at
                        // start.
                        leftFlags.clear();
                        for (int i = 0; i < stringList.size(); i++) {
                            if (i == 0) {
                                leftFlags.add("ture");
                            } else {
                                leftFlags.add("flase");
                            }
                        }
                        try {
                            // Errors while building the panels are caught and logged, so a bad
                            // category reply does not stop the callback.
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

    /**
     * Top category names from the last category reply; provinceList is a fixed-size list view over
     * this array.
     */
    String[] provinces = null;
    private List<String> provinceList = null;
}
