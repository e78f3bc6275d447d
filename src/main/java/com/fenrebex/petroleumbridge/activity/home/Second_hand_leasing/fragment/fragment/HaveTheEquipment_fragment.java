/*
 * Shows a paged, filterable list of equipment listings pulled from the server, with three
 * drop-down panels (category, price range, sort order) over it. onActivityCreated binds the views,
 * requests the first listing page and the category tree, then wires the panels and the list. Each
 * filter tap sends a first request and stores a query mode in page. Later scroll-to-bottom and
 * pull-to-refresh calls go through fetchData, which repeats that mode's query with thisPage as the
 * page number. Getsuccess switches on request codes 1, 2 and 3: 1 and 3 replace or append rows in
 * list, and 2 rebuilds the category panels.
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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.String_adapter4;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener in list_l, so the onClick override below handles the three
 * header taps.
 */
public class HaveTheEquipment_fragment extends BaseFragment {
    View v;
    ListView have_list;
    SwipeRefreshLayout swip;
    /**
     * Top-level categories from response case 2. stringList puts "全部" ahead of them, so left-panel
     * row n maps to classificationinfos.get(n - 1).
     */
    private List<Classificationinfo> classificationinfos = new ArrayList<>();
    have_list_adapter adapter;
    /**
     * Backing list of have_list_adapter, which gets this same instance. Rows are cleared on a
     * page-1 response and appended on later pages, then shown with notifyDataSetChanged.
     */
    private List<Carouselinfo> list = new ArrayList<>();
    /**
     * Getsuccess switches on the literal values 1, 2 and 3, so these numbers must stay in step
     * with its cases.
     */
    int REQUEST_INDEX = 1, REQUEST_CLASSIFICATION = 2, REQUEST_PRICE = 3;
    RelativeLayout layout;
    private List<String> mms;

    /**
     * The price click handler keys off these indexes. Index 0 reloads everything, 1 maps to page
     * mode 2, 2 to 5 map to modes 5 to 8, and the last index (6) maps to mode 4.
     */
    String[] priceRanges = new String[]{"全部", "3万以下", "3万-10万", "10万-30万", "30万-50万", "50万-100万", "100万以上"};
    /**
     * The trailing comma adds no element, so there are three options. Positions 1 and 2 select the
     * theheight and minimum queries.
     */
    String[] sortOptions = new String[]{"全部", "价格由高到低", "价格由低到高",};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in v so havelist_view can look up the list and refresh views. With a null parent
        // the root's layout params from XML are not applied.
        v = inflater.inflate(R.layout.fragment_haveequipment, null);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first: getDatae's response and listlisttener use adapter, layout, have_list and
        // swip, which it assigns.
        havelist_view();
        getDatae();
        getindexDatae();
        // Builds adapter1, adapter2, adapter4 and adapter5 through initData. The click listeners
        // and the category response depend on those adapters.
        list_l();
        listlisttener();
    }


    /**
     * Posts for type-2 listings without a "list" page parameter, answered under code 1. fetchData
     * mode 0 repeats this as a GET with list=thisPage.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("type", 2);
        Post(Connector.index, params, REQUEST_INDEX);
    }

    /**
     * Requests the category tree for the current APP.uuid through Getl. Response case 2 turns it
     * into the left and right panel lists.
     */
    public void getindexDatae() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Getl(Connector.index_calssification, params, REQUEST_CLASSIFICATION);
    }

    /**
     * The adapter wraps the field list itself, so code that mutates list and calls
     * notifyDataSetChanged updates the screen. Reassigning list would detach it.
     */
    public void havelist_view() {
        layout = (RelativeLayout) getView(R.id.layout);
        have_list = (ListView) v.findViewById(R.id.have_list);
        adapter = new have_list_adapter(getActivity(), list);
        have_list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) v.findViewById(R.id.swip);
    }

    EquipmentLeftAdapter adapter1;
    EquipmentRightAdapter2 adapter2;
    String_adapter4 adapter4;
    String_adapter adapter5;

    ListView list_l;
    ListView list_R;
    ListView list_all;
    ListView list_sorting;

    LinearLayout thme_backguang;
    LinearLayout thme_back_sorting;
    LinearLayout thme_back_all;
    ImageView lm_class;
    ImageView lm_price;
    ImageView lm_sorting;
    TextView lt_class;
    TextView lt_price;
    TextView lt_sorting;

    /**
     * Open flags for the price, category and sort panels. A flag is 1 while its panel is shown.
     * onClick opens one panel at a time and zeroes the other two flags, and close() zeroes all
     * three.
     */
    int price = 0;
    int class_nu = 0;
    int sorting = 0;

  /**
   * Binds the header views and panels and registers this for the header taps. It starts every
   * header arrow as uprowd2, then builds the panel adapters through initData, which needs the four
   * ListViews assigned just above.
   */
  public  void list_l() {
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_price).setOnClickListener(this);
        getView(R.id.lv_sorting).setOnClickListener(this);
        thme_backguang = (LinearLayout) getView(R.id.thme_backguang);
        thme_back_all = (LinearLayout) getView(R.id.thme_back_all);
        thme_back_sorting = (LinearLayout) getView(R.id.thme_back_sorting);
        lt_class = (TextView) getView(R.id.lt_class);
        lm_class = (ImageView) getView(R.id.lm_class);
        lt_price = (TextView) getView(R.id.lt_price);
        lm_price = (ImageView) getView(R.id.lm_price);
        lt_sorting = (TextView) getView(R.id.lt_sorting);
        lm_sorting = (ImageView) getView(R.id.lm_sorting);


        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));


        list_l = (ListView) getView(R.id.list_l);
        list_R = (ListView) getView(R.id.list_R);
        list_all = (ListView) getView(R.id.list_all);
        list_sorting = (ListView) getView(R.id.list_sorting);


        // These panel views get this as listener, but onClick has no case for their ids, so taps
        // on them change nothing.
        getView(R.id.jk).setOnClickListener(this);
        getView(R.id.thme_back_all).setOnClickListener(this);
        getView(R.id.thme_back_sorting).setOnClickListener(this);
        getView(R.id.thme_backguang).setOnClickListener(this);

        initData();
    }

    String[] provinces;
    /**
     * Names of the subcategories shown in the right panel. list3 holds their ids at the same
     * indexes, and list4 holds their per-row flags.
     */
    List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    private List<String> list4 = new ArrayList<>();
    private List<String> leftFlags = new ArrayList<>();
    /**
     * Left-panel labels: "全部" at row 0 followed by each category name. Filled by response case 2.
     */
    private List<String> stringList = new ArrayList<>();

    int posn;
    int selectedClassPosition;// 用于记录一级标题点击几个item
    int selectedCityPosition;// 用于记录二级标题点击几个item
    /**
     * Id of the last subcategory tapped in the right panel. fetchData mode 1 sends it as nameid.
     */
    String pickedClassId;
    /**
     * Runs once from list_l and again from response case 2 after the tree loads. Each run creates
     * fresh adapters over the same list objects and replaces every panel click listener. It clears
     * list1 and list4 but not list3.
     */
    private void initData() {
        list1.clear();
        list4.clear();
        // The left adapter shows stringList with leftFlags as its per-row flags, so the two lists
        // must stay the same length.
        adapter1 = new EquipmentLeftAdapter(getActivity(), stringList, leftFlags);
        list_l.setAdapter(adapter1);
        list_l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds leftFlags so that only the tapped row carries the selected flag. The
                // other rows get the unselected flag, keeping the list as long as stringList.
                view.setSelected(true);
                selectedClassPosition = position;
                list1.clear();
                list3.clear();
                list4.clear();
                posn = position;

                leftFlags.clear();
                for (int i = 0; i < stringList.size(); i++) {
                    if (i == position) {
                        leftFlags.add("ture");
                    } else {
                        leftFlags.add("flase");
                    }
                }
                // A category row only fills the right panel and leaves the panel open; no request
                // is made. For example, tapping row 2 lists the children of
                // classificationinfos.get(1), with every flag off. Only row 0 fetches.
                if (selectedClassPosition!=0){
                    // 根据一级标题的点击的item改变二级标题的内容
                    int citycount = classificationinfos.get(selectedClassPosition-1).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        list1.add(classificationinfos.get(selectedClassPosition-1).getList().get(j).getName());
                        list3.add(classificationinfos.get(selectedClassPosition-1).getList().get(j).getId());
                        list4.add("flase");
                    }
                }else {
//              写上请求数据的事件
                    page=0;
                    thisPage=1;
                    list1.clear();
                    list4.clear();
                    adapter4.setSelectItem(-1);
                    adapter5.setSelectItem(-1);
                    adapter4.notifyDataSetChanged();
                    adapter5.notifyDataSetChanged();

                    fetchData();
                    close();
                }
                // adapter2 is notified too because list1 and list4 were cleared or refilled above.
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }
        });

        adapter2 = new EquipmentRightAdapter2(getActivity(), list1, list4);
        list_R.setAdapter(adapter2);
        list_R.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a subcategory replaces any price or sort filter, so both of those
                // highlights are cleared before the tapped child is flagged.
                view.setSelected(true);
                adapter4.setSelectItem(-1);
                adapter4.notifyDataSetChanged();
                adapter5.setSelectItem(-1);
                adapter5.notifyDataSetChanged();
//                管理 右侧子类点击颜色以及事件
                list4.clear();
                for (int i = 0; i < list1.size(); i++) {
                    if (i == position) {
                        list4.add("true");
                    } else {
                        list4.add("flase");
                    }
                }
                thisPage=1;
                adapter2.notifyDataSetChanged();

                selectedCityPosition = position;
                // list3 is filled in the same loop as list1, so the tapped position indexes the
                // matching id.
                pickedClassId = list3.get(selectedCityPosition);
//              写上请求数据的事件
                RequestParams params = new RequestParams();
                L.e("nameid",list3.get(position));
                params.put( "nameid", pickedClassId);
                params.put("type", 2);
                // Answered under code 1 like the unfiltered list. This first page carries no
                // "list" parameter.
                Post(Connector.classified, params, REQUEST_INDEX);
                // page is set to 1 after the post, so scrolling and refresh reload through
                // fetchData case 1, by the id picked here.
                page = 1;
                close();
            }
        });


        // Assigned inline because the category listeners above also reset adapter4's selection.
        list_all.setAdapter(adapter4 = new String_adapter4(getActivity(), priceRanges));
        list_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // A price choice replaces any category or sort filter. The price row is
                // highlighted, and the sort, left and right flags are reset below.
                list_all.setSelection(position);
                adapter4.setSelectItem(position);
                adapter4.notifyDataSetChanged();

                adapter5.setSelectItem(-1);
                adapter5.notifyDataSetChanged();

//              取消上面两个列表的item 的选中事件
                leftFlags.clear();
                for (int i = 0; i < stringList.size(); i++) {
                    leftFlags.add("flase");
                }
                list4.clear();
                for (int i = 0; i < list1.size(); i++) {
                    list4.add("flase");
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();


                // Each position sets the mode that fetchData later repeats. For example, position
                // 3 sets page 6 and posts priceis with price1=30 and price2=10. Scrolling later
                // runs case 6 with the same bounds plus list=thisPage.
                thisPage=1;
                if (position == 0) {
                    getDatae();
                    page = 0;
                } else if (position == 1) {
                    // Mode 2 sends price 3 with type 1; fetchData case 2 repeats those same
                    // values.
                    page = 2;
                    RequestParams params1 = new RequestParams();
                    params1.put("price", 3);
                    params1.put("type", 1);
                    Post(Connector.prices, params1, REQUEST_PRICE);
                } else if (position == priceRanges.length - 1) {
                    page = 4;
                    RequestParams params1 = new RequestParams();
                    params1.put("price", 100);
                    params1.put("type", 2);
                    Post(Connector.prices, params1, REQUEST_PRICE);
                } else {
                    // Positions 2 to 5 send a range. price1 carries the larger figure from the
                    // label and price2 the smaller, e.g. "10万-30万" becomes price1=30, price2=10.
                    RequestParams params1 = new RequestParams();
                    if (position == 2) {
                        page = 5;
                        params1.put("price1", 10);
                        params1.put("price2", 3);
                    }
                    if (position == 3) {
                        page = 6;
                        params1.put("price1", 30);
                        params1.put("price2", 10);
                    }
                    if (position == 4) {
                        page = 7;
                        params1.put("price1", 50);
                        params1.put("price2", 30);
                    }
                    if (position == 5) {
                        page = 8;
                        params1.put("price1", 100);
                        params1.put("price2", 50);
                    }
                    Post(Connector.priceis, params1, REQUEST_PRICE);

                }
//                价格的点击事件
                close();
            }
        });


        list_sorting.setAdapter(adapter5 = new String_adapter(getActivity(), sortOptions));
        list_sorting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sort choice likewise clears the price highlight and the category flags, so
                // only one filter shows as active.
                list_sorting.setSelection(position);
                adapter5.setSelectItem(position);

                adapter4.setSelectItem(-1);
                adapter4.notifyDataSetChanged();

//              取消上面两个列表的item 的选中事件
                leftFlags.clear();
                for (int i = 0; i < stringList.size(); i++) {
                    leftFlags.add("flase");
                }
                list4.clear();
                for (int i = 0; i < list1.size(); i++) {
                    list4.add("flase");
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                // Both sort orders share mode 3. fetchData tells them apart by this saved
                // position.
                selectedSortPosition = position;
                thisPage=1;
                // Response code 1 handles these like the unfiltered list, not the price code 3.
                if (position == 1) {
                    RequestParams params = new RequestParams();
                    params.put("type", "2");
                    Post(Connector.theheight, params, REQUEST_INDEX);
                    page = 3;
                    close();
                } else if (position == 2) {
                    RequestParams params = new RequestParams();
                    params.put("type", "2");
                    Post(Connector.minimum, params, REQUEST_INDEX);
                    page = 3;
                    close();
                } else {
//                   写上这里是请求全部价格的事件
                    getDatae();
                    page = 0;
                    close();
                }
                adapter5.notifyDataSetChanged();
            }
        });

    }

    /**
     * MaxPage is the "page" field of the last non-empty listing response. thisPage is the 1-based
     * page being requested. Load-more stops once thisPage reaches MaxPage.
     */
    int selectedSortPosition;
    int MaxPage;
    int thisPage=1;

    public void listlisttener() {
        have_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list2 is an ArrayList instance, so the cast for putStringArrayListExtra holds.
                // Its contents are replaced with the tapped listing's pictures on every tap.
                list2.clear();
                list2.addAll(list.get(position).getPicture());
                Intent intent = new Intent(getActivity(), Goods_details_activity.class);
                intent.putExtra("id", "" + list.get(position).getId());
                intent.putExtra("mai", "1");
                intent.putStringArrayListExtra("list", (ArrayList<String>) list2);
                startActivity(intent);
            }
        });
        have_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)&& thisPage < MaxPage& !progressBar.isShowing()) {
                    // Incremented before fetchData so the request asks for the next page. The
                    // response handler appends rather than clears because thisPage is no longer 1.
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
                // The spinner is hidden at once rather than on response. Resetting thisPage to 1
                // makes the handler replace the rows.
                swip.setRefreshing(false);
                thisPage=1;
                fetchData();
            }
        });
    }

    /**
     * Query mode, not a page number. 0 is all, 1 is category, 2 is the low price band, 3 is sort,
     * 4 is the top price band, and 5 to 8 are price ranges.
     */
    int page;
    /**
     * Rebuilds the current mode's query with list=thisPage and sends it with Get, where the filter
     * taps used Post. Each case uses the same request code as the tap that set the mode.
     */
    private void fetchData() {

        switch (page) {
            case 0:
                RequestParams params1 = new RequestParams();
                params1.put("type", 2);
                params1.put("list", thisPage);
                Get(Connector.index, params1, REQUEST_INDEX);
                break;
            case 1:
                RequestParams params = new RequestParams();
                params.put("list", thisPage);
                params.put("type", 2);
                params.put("nameid", pickedClassId);
                Get(Connector.classified, params, REQUEST_INDEX);
                break;
            case 2:
                RequestParams params2 = new RequestParams();
                params2.put("list", thisPage);
                params2.put("price", 3);
                params2.put("type", 1);
                Get(Connector.prices, params2, REQUEST_PRICE);
                break;
            case 3:
                // Mode 3 is only set by sort taps at positions 1 or 2, which also store
                // selectedSortPosition, so one branch runs.
                if (selectedSortPosition == 1) {
                    RequestParams params3 = new RequestParams();
                    params3.put("list", thisPage);
                    params3.put("type", 2);
                    Get(Connector.theheight, params3, REQUEST_INDEX);
                } else if (selectedSortPosition == 2) {
                    RequestParams params0 = new RequestParams();
                    params0.put("list", thisPage);
                    params0.put("type", 2);
                    Get(Connector.minimum, params0, REQUEST_INDEX);
                }
                break;
            case 4:
                RequestParams params4 = new RequestParams();
                params4.put("price", 100);
                params4.put("list", thisPage);
                params4.put("type", 2);
                Get(Connector.prices, params4, REQUEST_PRICE);
                break;
            case 5:
                RequestParams params5 = new RequestParams();
                params5.put("price1", 10);
                params5.put("list", thisPage);
                params5.put("price2", 3);
                Get(Connector.priceis, params5, REQUEST_PRICE);
                break;
            case 6:
                RequestParams params6 = new RequestParams();
                params6.put("price1", 30);
                params6.put("list", thisPage);
                params6.put("price2", 10);
                Get(Connector.priceis, params6, REQUEST_PRICE);
                break;
            case 7:
                RequestParams params7 = new RequestParams();
                params7.put("price1", 50);
                params7.put("list", thisPage);
                params7.put("price2", 30);
                Get(Connector.priceis, params7, REQUEST_PRICE);
                break;
            case 8:
                RequestParams params8 = new RequestParams();
                params8.put("price1", 100);
                params8.put("list", thisPage);
                params8.put("price2", 50);
                Get(Connector.priceis, params8, REQUEST_PRICE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each header toggles its own flag. At 0 it opens its panel, hides the other two (and
            // clears their flags) and highlights itself; at 1 it hides its panel and greys itself.
            case R.id.lv_class:
                if (class_nu == 0) {
                    thme_backguang.setVisibility(View.VISIBLE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.setVisibility(View.GONE);
                    // Raises the opened panel above its siblings so it draws over the listing.
                    thme_backguang.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.wenzihong));
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    class_nu = 1;
                    // Opening this panel hides the other two above, so their flags are zeroed.
                    // Their next tap then opens rather than closes.
                    price = sorting = 0;

                } else {
                    thme_backguang.setVisibility(View.GONE);
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    class_nu = 0;
                }

                break;
            case R.id.lv_price:
                if (price == 0) {
                    thme_back_all.setVisibility(View.VISIBLE);
                    thme_backguang.setVisibility(View.GONE);
                    thme_back_sorting.setVisibility(View.GONE);
                    thme_back_all.bringToFront();
                    lt_class.setTextColor(getResources().getColor(R.color.grey));
                    lt_price.setTextColor(getResources().getColor(R.color.wenhong));
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    price = 1;
                    class_nu = sorting = 0;
                } else {
                    thme_back_all.setVisibility(View.GONE);
                    lt_price.setTextColor(getResources().getColor(R.color.grey));
                    lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    price = 0;
                }

                break;
            case R.id.lv_sorting:
                if (sorting == 0) {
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

                    sorting = 1;
                    class_nu = price = 0;
                } else {
                    thme_back_sorting.setVisibility(View.GONE);
                    lt_sorting.setTextColor(getResources().getColor(R.color.grey));
                    lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                    sorting = 0;
                }
                break;
        }
    }


    /**
     * Hides all three panels, resets every header to grey with the uprowd2 icon and clears the
     * open flags class_nu, price and sorting.
     */
    public void close() {
        class_nu = price = sorting = 0;
        thme_back_sorting.setVisibility(View.GONE);
        thme_backguang.setVisibility(View.GONE);
        thme_back_all.setVisibility(View.GONE);
        thme_back_sorting.setVisibility(View.GONE);

        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lt_price.setTextColor(getResources().getColor(R.color.grey));
        lt_sorting.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_price.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lm_sorting.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    // A page-1 response replaces the rows and a later page appends. For example,
                    // thisPage 2 adds the second page under the first.
                    if (thisPage==1){
                        list.clear();
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    // MaxPage is updated only from a non-empty array, so an empty page keeps the
                    // earlier limit.
                    if (jsonArray.size() != 0) {
                        List<Carouselinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                        list.addAll(newStr2);
                        MaxPage=jsonObject.getIntValue("page");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Any msg other than 1 empties the list, which then shows the empty-state
                    // layout.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // layout is the empty-state view. It is shown when no listings remain and hidden
                // otherwise (case 3 too).
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    // The left list is rebuilt as "全部" plus every category name. The right list
                    // starts with the first category's children. get(0) is reached only when the
                    // array is non-empty.
                    list1.clear();
                    list3.clear();
                    classificationinfos.clear();
                    stringList.clear();

                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
//                        将json 转为数组后 再讲数组转为listbean
                        classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                        L.e("========", classificationinfos.toString());
                        int provincecount = classificationinfos.size();
                        int citycount = classificationinfos.get(0).getList().size();

                        // Holds the category names in order, without the leading "全部" that
                        // stringList has.
                        provinces = new String[provincecount];
                        stringList.add("全部");
                        for (int i = 0; i < provincecount; i++) {
                            provinces[i] = classificationinfos.get(i).getName();
                            stringList.add(classificationinfos.get(i).getName());
                        }

                        for (int i = 0; i < citycount; i++) {
                            list1.add(classificationinfos.get(0).getList().get(i).getName());
                            list3.add(classificationinfos.get(0).getList().get(i).getId());
                        }
                        leftFlags.clear();
                        // Row 0 ("全部") starts flagged so the unfiltered list shows as the active
                        // choice.
                        for (int i = 0; i < stringList.size(); i++) {
                            if (i
                                    == 0) {
                                leftFlags.add("ture");
                            } else {
                                leftFlags.add("flase");
                            }
                        }
                        try {
                            // Rebinds the panels to the refilled lists. An exception is logged and
                            // swallowed, leaving the earlier adapters in place.
                            initData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(Log.getStackTraceString(e));
                        }
                    }
                }
                break;
            case 3:
                // Responses to the price queries. Rows are handled as in case 1, except that only
                // msg 0 clears them, so other msg values leave the list as it was.
                if (jsonObject.getIntValue("msg") == 1) {
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
                    if (jsonArray.size() != 0) {
                        List<Carouselinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
                        list.addAll(newStr2);
                        MaxPage = jsonObject.getIntValue("page");
                    }
                    adapter.notifyDataSetChanged();
                }
                if (jsonObject.getIntValue("msg") == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                layout.setVisibility(list.size() != 0 ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }

}
