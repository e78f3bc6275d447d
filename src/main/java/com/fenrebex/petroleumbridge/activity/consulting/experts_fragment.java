/*
 * Experts tab: loads adopted and recommended expert lists from Connector.experts and categories
 * from Connector.expert, and tells the replies apart by request code in Getsuccess.
 * onActivityCreated sends both requests, binds the grid and two lists to adapters over the field
 * lists, and sets click handlers that open details, the more-list screens or category screens.
 * Every onResume sends the experts request again, and each reply replaces both expert lists. A
 * categories reply adds at most six id/name pairs for the grid.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.AllCategories;
import com.fenrebex.petroleumbridge.activity.consulting.Question.classification_more_activity2;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Adopts;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class experts_fragment extends BaseFragment {
    private boolean isCreate, isloadate;
    experts_Gridview_adapter experts_Gridview_adapter;
    adopt_adapter adopt_adapter;
    recommended_adapter recommended_adapter;
    View rootView;
    GridView lv_gradview;
    /**
     * Holds the parsed category groups. Only element 0's inner list feeds the grid.
     */
    List<Classificationinfo> Classificationinfo1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    ListView adopt_list, recommended_list;

    /**
     * Each code comes back as what in Getsuccess, so cases 1 and 2 there must match these values.
     */
    int adoptRequestCode = 1;
    int categoriesRequestCode = 2;
    /**
     * listid and listname grow in step, so index k in both refers to the same category. The grid
     * adapter and the click handler read these same instances.
     */
    List<String> listid = new ArrayList<>();
    List<String> listname = new ArrayList<>();

    TextView lv_movre, gomovre;

    List<Adopts> list = new ArrayList<>();
    List<Recommend> list1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_experts, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDatae();
        getExpertLists();
        Gradview();
        recommended_lsitview();
        adopt_listview();
        listener();
    }

    public void getExpertLists() {
        RequestParams params = new RequestParams();
        params.put("", "");
        // The reply carries the "adopts" and "recommend" arrays, handled under case 1.
        Postl(Connector.experts, params, adoptRequestCode);
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        // The reply carries "classificationinfo", handled under case 2.
        Postl(Connector.expert, params, categoriesRequestCode);
    }

    public void Gradview() {
        lv_gradview = (GridView) rootView.findViewById(R.id.lv_gradview);
        experts_Gridview_adapter = new experts_Gridview_adapter(getActivity(), listid, listname);
        lv_gradview.setAdapter(experts_Gridview_adapter);
    }

    public void recommended_lsitview() {
        recommended_list = (ListView) rootView.findViewById(R.id.lv_recommended_list);
        recommended_adapter = new recommended_adapter(getActivity(), list1);
        recommended_list.setAdapter(recommended_adapter);
    }

    public void adopt_listview() {
        adopt_list = (ListView) rootView.findViewById(R.id.lv_adopt_list);
        adopt_adapter = new adopt_adapter(getActivity(), list);
        adopt_list.setAdapter(adopt_adapter);

        lv_movre = (TextView) getView(R.id.lv_movre);
        lv_movre.setOnClickListener(this);

        gomovre = (TextView) getView(R.id.gomovre);
        gomovre.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves both links. The values 1 and 2 are the two list types that
        // classification_more_activity accepts, and any other id starts nothing.
        Intent intent1 = new Intent(getActivity(), classification_more_activity.class);
        switch (v.getId()) {
            case R.id.lv_movre:
                intent1.putExtra("classid", 2);
                startActivity(intent1);
                break;
            case R.id.gomovre:
                intent1.putExtra("classid", 1);
                startActivity(intent1);
                break;
        }
    }

    public void listener() {
        // A single Intent is reused by both lists. Each click rewrites all four extras before
        // startActivity, so no value from an earlier tap remains.
        final Intent intent = new Intent(getActivity(), Experts_details_activity.class);

        recommended_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.putExtra("id", list1.get(position).getId());
                intent.putExtra("title", list1.get(position).getNickname());
                // The keys "huida" and "caina" match the ones classification_more_activity sends
                // to the same detail screen.
                intent.putExtra("huida", list1.get(position).getAnswer_num());
                intent.putExtra("caina", list1.get(position).getCaina_num());
                startActivity(intent);
            }
        });
        adopt_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getNickname());
                intent.putExtra("huida", list.get(position).getAnswer_num());
                intent.putExtra("caina", list.get(position).getCaina_num());
                startActivity(intent);
            }
        });
        lv_gradview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 4 send the listid and listname entries at the same index. For
                // example, the third cell sends listid.get(2). Position 5 opens AllCategories with
                // no extras.
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(getActivity(), classification_more_activity2.class);
                        intent1.putExtra("classid", listid.get(0));
                        intent1.putExtra("name", listname.get(0));
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), classification_more_activity2.class);
                        intent2.putExtra("classid", listid.get(1));
                        intent2.putExtra("name", listname.get(1));
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(getActivity(), classification_more_activity2.class);
                        intent3.putExtra("classid", listid.get(2));
                        intent3.putExtra("name", listname.get(2));
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(getActivity(), classification_more_activity2.class);
                        intent4.putExtra("classid", listid.get(3));
                        intent4.putExtra("name", listname.get(3));
                        startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(getActivity(), classification_more_activity2.class);
                        intent5.putExtra("classid", listid.get(4));
                        intent5.putExtra("name", listname.get(4));
                        startActivity(intent5);
                        break;
                    case 5:
                        Intent intent6 = new Intent(getActivity(), AllCategories.class);
                        startActivity(intent6);
                        break;
                }
            }
        });
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Both lists are emptied before refilling, so the repeated onResume requests
                    // replace rows rather than duplicate them.
                    list.clear();
                    list1.clear();

                    JSONArray jsonArray = jsonObject.getJSONArray("adopts");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("recommend");
                    // An empty array skips parsing. The list stays empty, and its adapter is still
                    // notified below.
                    if (jsonArray.size() != 0) {
                        List<Adopts> newStr = JSONObject.parseArray(jsonArray.toJSONString(), Adopts.class);
                        list.addAll(newStr);
                    }
                    if (jsonArray1.size() != 0) {
                        List<Recommend> newStr1 = JSONObject.parseArray(jsonArray1.toJSONString(), Recommend.class);
                        list1.addAll(newStr1);
                    }
                    adopt_adapter.notifyDataSetChanged();
                    recommended_adapter.notifyDataSetChanged();
                }
                break;

            case 2:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
                    if (jsonArray.size() != 0) {
                        List<Classificationinfo> newStr = JSONObject.parseArray(jsonArray.toJSONString(), Classificationinfo.class);
                        Classificationinfo1.addAll(newStr);

                        // 网格最多显示前 6 个分类
                        if (Classificationinfo1.get(0).getList().size() <= 5) {
                            // A group with five or fewer entries is copied whole. Otherwise k runs
                            // from 0 to 5 inclusive and takes six entries. For example, eight
                            // categories give the first six, and the adapter shows the sixth as
                            // its fixed label.
                            for (int k = 0; k < Classificationinfo1.get(0).getList().size(); k++) {
                                listid.add(Classificationinfo1.get(0).getList().get(k).getId());
                                listname.add(Classificationinfo1.get(0).getList().get(k).getNames());
                            }
                        } else {
                            for (int k = 0; k <= 5; k++) {
                                listid.add(Classificationinfo1.get(0).getList().get(k).getId());
                                listname.add(Classificationinfo1.get(0).getList().get(k).getNames());
                            }
                        }

                        // The grid adapter shares listid and listname, so this notification is
                        // enough to redraw the cells.
                        experts_Gridview_adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the request just sent in onActivityCreated. Because case 1
        // clears both lists, the later reply replaces the earlier one.
        RequestParams params = new RequestParams();
        params.put("", "");
        Postl(Connector.experts, params, adoptRequestCode);
    }
}
