/*
 * Shows a paged list of equipment-wanted listings with a category picker and a sorting picker
 * above it, and opens a detail screen when a row is tapped. Each query path sets fetchType and
 * sets thisPage to 1 before its first request, so that scroll paging and pull-to-refresh in
 * fetchData repeat the same query for later pages. Responses come back through Getsuccess, keyed
 * by request code: list and sorted results replace or extend goodsList, and the classification
 * result rebuilds the left-hand category rows. The category and sorting panels share the expanded
 * flags and header styling that onClick opens and clasen closes.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment;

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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.want_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * Post, Get and Getl, inherited from BaseFragment, are given an endpoint, params and a request
 * code; Getsuccess below switches on 1, 2 and 3, the values of REQUEST_LIST,
 * REQUEST_CLASSIFICATION and REQUEST_SORTED. The fragment is also the click listener for the two
 * panel headers.
 */
public class WantToEquipment_fragment extends BaseFragment {
    View rootView;
    ListView want_list;
    /**
     * Only changed in place, never reassigned, and each change is followed by
     * adapter.notifyDataSetChanged().
     */
    private List<Carouselinfo> goodsList = new ArrayList<>();
    want_list_adapter adapter;
    int REQUEST_LIST = 0x01;
    /**
     * Copied from the "page" field of the last successful list or sorted response; it starts at 0,
     * so the scroll listener can't page until such a response arrives.
     */
    int maxPage;
    /**
     * Empty-state view, made visible only when goodsList is empty after a list or sorted response.
     */
    RelativeLayout layout;
    SwipeRefreshLayout swipeRefresh;
    ListView list_l;
    ListView list_R;
    LinearLayout thme_backguang;
    EquipmentLeftAdapter leftAdapter;
    EquipmentRightAdapter2 rightAdapter;
    /**
     * Left row i, for i of 1 or more, maps to entry i - 1 here, because left row 0 is "全部".
     */
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    /**
     * classNames and classIds are filled together, so right row p shows classNames[p] and filters
     * by classIds[p].
     */
    private List<String> classNames = new ArrayList<>();
    /**
     * Scratch list refilled on each row tap; it is created as an ArrayList, so the cast when it
     * goes into the Intent holds.
     */
    private List<String> pictures = new ArrayList<>();
    int REQUEST_CLASSIFICATION = 0x02;
    int REQUEST_SORTED = 0x03;
    private List<String> classIds = new ArrayList<>();
    int selectedLeft;
    int lastPosition;
    int selectedRight;
    /**
     * Set only by a right-row tap; fetchData's category case sends it again for each later page.
     */
    String pickedClassId;
    /**
     * One flag string per right row; each handler that rebuilds it sizes it to classNames.
     */
    private List<String> rightSelected = new ArrayList<>();
    /**
     * classExpanded and sortingExpanded are 1 while that header's panel is open and 0 otherwise;
     * clasen sets both to 0.
     */
    int classExpanded;
    int sortingExpanded;
    LinearLayout thme_back_sorting;
    LinearLayout thme_back_all;
    ListView list_sorting;
    String_adapter sortingAdapter;
    ListView list_all;
    private List<String> mms;
    String [] provinces;
    /**
     * 1-based page number sent as "list"; only the scroll listener increments it.
     */
    int thisPage=1;
    /**
     * Query that fetchData repeats: 0 unfiltered list, 1 picked subcategory, 2 price range, 3
     * sorted list.
     */
    int fetchType;
    /**
     * The "type" sent to the newest endpoint, set to 1 or 2 by the second and third sorting rows.
     */
    int sortType=0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_wantoequipment,null );
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // setWant_listview binds want_list and swipeRefresh, and list_l binds the panel views
            // and builds the adapters, so both must run before listlisttener and before any
            // handler that uses those fields.
            setWant_listview();
            // fetchType starts at 0, so refresh and paging repeat this unfiltered query.
            getDatae();
            list_l();
            // Its response rebuilds the left rows and runs initData again.
            getindexDatae();
            listlisttener();
    }
    public void getDatae(){
        RequestParams params=new RequestParams();
        // No "list" is sent here; fetchData case 0 is the paged form of this query.
        params.put("type",1);
        Post(Connector.index,params,REQUEST_LIST);
    }
    public void getindexDatae(){
        RequestParams params=new RequestParams();
        params.put("uid", APP.uuid);
        Getl(Connector.index_calssification,params,REQUEST_CLASSIFICATION);
    }
    public void setWant_listview(){
        layout= (RelativeLayout) getView(R.id.layout);
        // The list shows goodsList through want_list_adapter.
        want_list= (ListView) rootView.findViewById(R.id.want_list);
        adapter=new want_list_adapter(getActivity(),goodsList);
        want_list.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
    }
    public void listlisttener(){
        want_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap copies that row's pictures into pictures and passes them, with the row id
                // as a string, to Goods_details_activity.
                pictures.clear();
                pictures.addAll(goodsList.get(position).getPicture());
                Intent intent=new Intent(getActivity(), Goods_details_activity.class);
                intent.putExtra("id",""+goodsList.get(position).getId());
                intent.putExtra("list",goodsList.get(position).getPrice());
                intent.putExtra("mai","2");
                intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
                startActivity(intent);
            }
        });
        want_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on a scroll-state change when the last row is visible, more pages remain
                // and progressBar is not showing. Example: with maxPage 3, reaching the bottom
                // moves thisPage from 1 to 2, then to 3, then stops.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)&&(thisPage<maxPage)&(!progressBar.isShowing())){

                    thisPage ++;
                    fetchData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, not when the response arrives; page 1 makes
                // Getsuccess replace goodsList instead of appending.
                swipeRefresh.setRefreshing(false);
                thisPage = 1;
                fetchData();
            }
        });
    }
    /*刷新数据*/
    private void fetchData(){
        // Repeats the query chosen by fetchType for thisPage, sent as "list". Cases 0 and 1 reply
        // under REQUEST_LIST and cases 2 and 3 under REQUEST_SORTED; Getsuccess treats both alike,
        // clearing goodsList only when thisPage is 1, so later pages append.
        switch (fetchType){
            case 0: /*首页数据*/
                RequestParams params0=new RequestParams();
                params0.put("type",1);
                params0.put("list",thisPage);
                Get(Connector.index,params0,REQUEST_LIST);
                break;
            case 1: /*分类*/
                RequestParams params=new RequestParams();
                params.put("list",thisPage);
                params.put("type",1);
                // The subcategory picked last, even after another left row has refilled classIds.
                params.put("nameid",pickedClassId);
                Get(Connector.classified,params,REQUEST_LIST);
                break;
            case 2: /*价格*/
                RequestParams params2=new RequestParams();
                params2.put("list",thisPage);
                params2.put("price1",3);
                params2.put("price2",4);
                Post(Connector.priceis,params2,REQUEST_SORTED);
                break;
            case 3:  //排序
                RequestParams params3 = new RequestParams();
                params3.put("type", sortType);
                params3.put("list",thisPage);
                Post(Connector.newest, params3, REQUEST_SORTED);
                break;
        }
    }

    public void list_l() {
        // Both headers route to onClick below, with this fragment as listener.
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
        thme_backguang = (LinearLayout) getView(R.id.thme_backguang);
        thme_back_all = (LinearLayout) getView(R.id.thme_back_all);
        thme_back_sorting = (LinearLayout) getView(R.id.thme_back_sorting);
        lt_class = (TextView) getView(R.id.lt_class);
        lm_class = (ImageView) getView(R.id.lm_class);
        lt_price = (TextView) getView(R.id.lt_price);
        lm_price = (ImageView) getView(R.id.lm_price);
        lt_sorting=(TextView)getView(R.id.lt_sorting);
        lm_sorting=(ImageView)getView(R.id.lm_sorting);
        // Headers start grey with the uprowd2 arrow, the same styling clasen restores.
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        list_l = (ListView) getView(R.id.list_l);
        list_R = (ListView) getView(R.id.list_R);
        list_all = (ListView) getView(R.id.list_all);
        list_sorting=(ListView)getView(R.id.list_sorting);
        // initData needs list_l, list_R and list_sorting bound above.
        initData();
    }
    /**
     * Left rows: "全部" first, then each category name; leftSelected keeps one flag string per row.
     */
    private List<String> leftItems = new ArrayList<>();
    private List<String> leftSelected = new ArrayList<>();

    /**
     * Runs from list_l and again on each classification response; each run clears classNames and
     * rightSelected, then builds new adapters and listeners over the same lists.
     */
    private void initData() {
        classNames.clear();
        rightSelected.clear();
        leftAdapter = new EquipmentLeftAdapter(getActivity(), leftItems, leftSelected);
        list_l.setAdapter(leftAdapter);
        list_l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // Row 0, "全部", reloads the unfiltered list at once. Any other row only refills the
                // right list from its category, with no row picked, and waits for a right-row tap
                // to query. Example: tapping row 2 reads classificationinfos.get(1).
                selectedLeft = position;
                lastPosition = position;
                classNames.clear();
                classIds.clear();
                leftSelected.clear();
                // Rebuilt with one flag per row, so only the tapped row is marked.
                for (int i = 0; i < leftItems.size(); i++) {
                    if (i == position) {
                        leftSelected.add("ture");
                    } else {
                        leftSelected.add("flase");
                    }
                }
                if (selectedLeft != 0) {
                    int citycount = classificationinfos.get(selectedLeft - 1).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        classNames.add(classificationinfos.get(selectedLeft - 1).getList().get(j).getName());
                        classIds.add(classificationinfos.get(selectedLeft - 1).getList().get(j).getId());
                    }
                    rightSelected.clear();
                    for (int n = 0; n < classNames.size(); n++) {
                        rightSelected.add("flase");
                    }
                } else {
                    fetchType=0;
                    classNames.clear();
                    rightSelected.clear();
                    thisPage=1;
                    fetchData();
                    // sortingAdapter and rightAdapter are assigned further down in initData,
                    // before any tap can reach this handler.
                    sortingAdapter.setSelectItem(-1);
                    sortingAdapter.notifyDataSetChanged();
                    clasen();
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        // Handlers refill classNames and rightSelected and then call notifyDataSetChanged on this
        // adapter.
        rightAdapter = new EquipmentRightAdapter2(getActivity(), classNames, rightSelected);
        list_R.setAdapter(rightAdapter);
        list_R.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // Picking a subcategory switches paging to fetchType 1 and requests its first
                // page; pickedClassId keeps the id so fetchData can request later pages.
                selectedRight = position;
                thisPage=1;
                rightSelected.clear();
                for (int i = 0; i < classNames.size(); i++) {
                    if (i == position) {
                        rightSelected.add("true");
                    } else {
                        rightSelected.add("flase");
                    }
                }
                rightAdapter.notifyDataSetChanged();
                fetchType=1;
                pickedClassId=classIds.get(selectedRight);
                RequestParams params=new RequestParams();
                params.put("nameid",pickedClassId);
                params.put("type",1);
                Post(Connector.classified,params, REQUEST_LIST);
                // A category pick and a sort pick exclude each other: here the sorting selection
                // is set to -1, and the sorting handler clears all left and right flags.
                sortingAdapter.setSelectItem(-1);
                sortingAdapter.notifyDataSetChanged();
                clasen();
            }
        });

        // Position 0, "全部", reloads the unfiltered list; positions 1 and 2 post to the newest
        // endpoint with sortType 1 or 2 and switch paging to fetchType 3.
        list_sorting.setAdapter(sortingAdapter=new String_adapter(getActivity(),sortingOptions));
        list_sorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list_sorting.setSelection(position);
                sortingAdapter.setSelectItem(position);
                // Clears every category flag, since a sort replaces any category filter.
                leftSelected.clear();
                for(int i=0;i<leftItems.size();i++){
                    leftSelected.add("flase");
                }
                rightSelected.clear();
                for(int i=0;i<classNames.size();i++){
                    rightSelected.add("flase");
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                selectedRight=position+1;
                thisPage=1;
                if (position==0){//全部
                    getDatae();
                    fetchType=0;
                    clasen();
                    sortingAdapter.notifyDataSetChanged();
                }else if (position==1){
                    // Stored so fetchData case 3 sends the same type for later pages.
                    sortType=1;
                    fetchType=3;
                    RequestParams params=new RequestParams();
                    params.put("type",sortType);
                    Post(Connector.newest,params,REQUEST_SORTED);
                    clasen();
                    sortingAdapter.notifyDataSetChanged();
                }else if (position==2){
                    sortType=2;
                    fetchType=3;
                    RequestParams params=new RequestParams();
                    params.put("type",sortType);
                    Post(Connector.newest,params,REQUEST_SORTED);
                    clasen();
                    sortingAdapter.notifyDataSetChanged();
                }


            }
        });
    }
    /* 收起所有下拉面板并重置标题样式 */
    public void clasen() {
        // Called after each pick so the open panel closes; setting both flags to 0 makes the next
        // header tap open its panel instead of closing it.
        classExpanded = sortingExpanded = 0;
        thme_back_sorting.setVisibility(View.GONE);
        thme_backguang.setVisibility(View.GONE);
        thme_back_all.setVisibility(View.GONE);
        thme_back_sorting.bringToFront();
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
    }
    /**
     * Calls super first, then switches on the request code value: 1 list, 2 classification, 3
     * sorted.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                // msg 1 means results: page 1 replaces goodsList and later pages append. Any other
                // msg empties the list whatever the page, so a failed page-2 response also clears
                // the rows already shown.
                int msg=jsonObject.getIntValue("msg");
                if (msg==1){
                    if (thisPage==1) goodsList.clear();
                    JSONArray jsonArray= jsonObject.getJSONArray("carouselinfo");
                    List<Carouselinfo> newStr2=JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);

                    goodsList.addAll(newStr2);
                    // Updated on each successful response, so the scroll listener uses the latest
                    // page count.
                    maxPage=jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
                // The empty-state layout follows list size, for sorted results in case 3 too.
                if (goodsList.size()!=0){
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                classNames.clear();
                classIds.clear();
                classificationinfos.clear();
                leftItems.clear();
                JSONArray jsonArray1= jsonObject.getJSONArray("classificationinfo");
                // The categories, and leftItems ("全部" plus their names), are rebuilt from this
                // response alone, so a repeated response lists them once.
                classificationinfos.addAll(JSONArray.parseArray(jsonArray1.toJSONString(), Classificationinfo.class));
                // Reads the first category's sublist, so the response must hold at least one
                // category. Example: categories A and B give leftItems [全部, A, B].
                int provincecount= classificationinfos.size();
                int citycount = classificationinfos.get(0).getList().size();
                provinces = new String[provincecount];
                leftItems.add("全部");
                for(int i=0;i<provincecount;i++){
                    provinces[i]= classificationinfos.get(i).getName();
                    leftItems.add(classificationinfos.get(i).getName());
                }
                for(int i=0;i<citycount;i++){
                    classNames.add(classificationinfos.get(0).getList().get(i).getName());
                    classIds.add(classificationinfos.get(0).getList().get(i).getId());
                }
                // Row 0 is marked, matching the unfiltered list loaded at start; for the example
                // above, leftSelected becomes [ture, flase, flase].
                leftSelected.clear();
                for(int i=0;i<leftItems.size();i++){
                    if(i==0){
                        leftSelected.add("ture");
                    }else{
                        leftSelected.add("flase");
                    }
                }
                // An exception thrown by initData is logged through printStackTrace and L.e, and
                // Getsuccess still returns normally.
                try {
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                    L.e(Log.getStackTraceString(e));
                }
                break;
            case 3:
                int msg1=jsonObject.getIntValue("msg");
                // Same rule as case 1: page 1 replaces goodsList, later pages append, and any
                // other msg empties it.
                if (msg1==1){
                    if (thisPage==1) goodsList.clear();
                    JSONArray jsonArray3= jsonObject.getJSONArray("carouselinfo");
                    List<Carouselinfo> newStr3=JSONObject.parseArray(jsonArray3.toJSONString(), Carouselinfo.class);

                    goodsList.addAll(newStr3);
                    maxPage=jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }else {
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                }
                layout.setVisibility(goodsList.size() != 0 ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }
    String[] priceRanges = {"3万-5万", "8万-15万", "30万-50万", "39万-90万"};

    TextView lt_class;
    TextView lt_price;
    ImageView lm_class;
    ImageView lm_price;
    int priceIndex;

    /**
     * Rows of the sorting panel; the handler in initData acts on positions 0 to 2, one per entry.
     */
    String[] sortingOptions = {"全部", "截止日期远到近", "截止日期近到远"};
    TextView lt_sorting;
    ImageView lm_sorting;

    @Override
    public void onClick(View v) {
        // Only the two headers registered in list_l reach here; any other id matches no case and
        // changes nothing.
        switch (v.getId()) {
            case R.id.lv_class:
                // 1 means this header last opened its panel. Opening it hides the other panels
                // and clears sortingExpanded.
                if (classExpanded == 0) {
                    // bringToFront raises the opened panel above the other children of its parent.
                    thme_backguang.setVisibility(View.VISIBLE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);
                    thme_backguang.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.wenzihong));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    classExpanded = 1;
                    sortingExpanded = 0;
                } else {
                    // Closing touches only this header's panel, colour and arrow.
                    thme_backguang.setVisibility(View.GONE);
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    classExpanded = 0;
                }
                break;
            //排序
            case R.id.lv_sorting:
                // Same toggle for the sorting panel; classExpanded is cleared.
                if (sortingExpanded == 0) {
                    thme_back_sorting.setVisibility(View.VISIBLE);
                    thme_backguang.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);
                    thme_back_sorting.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    sortingExpanded = 1;
                    classExpanded = 0;
                } else {
                    // Closes only the sorting panel and its header styling; the category panel is
                    // left as it is.
                    thme_back_sorting.setVisibility(View.GONE);
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    sortingExpanded = 0;
                }
                break;
        }
    }
}
