/*
 * Shows a two-level category picker: top-level categories on the left and the selected one's
 * subcategories on the right. Tapping a subcategory opens a publishing or question screen with
 * that subcategory's id and name. The "stye" extra picks the title and which endpoint onCreate
 * requests. In Getsuccess the exact value "发问题" is parsed as Classificationinfos1, and every other
 * value as Classificationinfo. Getsuccess fills provinces, leftFlags and list with the first
 * category selected and then calls initData, which attaches the adapters and click handlers. The
 * left click stores its row in index, which the right click then uses.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion.AskQuestionActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.Classificationinfos1;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.PublishNeedEquipment;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter2;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentRightAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class NeedEquipmentListActivity extends BarBaseActivity {
    private ListView leftListView;
    private ListView rightListView;
    private EquipmentRightAdapter adapter;
    private EquipmentLeftAdapter2 leftAdapter;
    /**
     * Request codes passed to Get; Getsuccess does not branch on them.
     */
    int projectRequestCode = 1;
    int questionRequestCode = 2;
    String[] citys;
    /**
     * Row of the last tapped category on the left; it stays 0 until a tap, which matches the first
     * row being preselected.
     */
    int index;
    String stye;
    String[] provinces;
    String[] citys2;
    /**
     * One marker per left row, "ture" for the selected row and "flase" for the rest.
     * EquipmentLeftAdapter2 reads it.
     */
    List<String> leftFlags=new ArrayList<>();
    List<String> provincesList=new ArrayList<>();//省份
    List<String> provin=new ArrayList<>();
    /**
     * Subcategory names shown in the right list.
     */
    List<String> list=new ArrayList<>();
    private List<Classificationinfo>classificationinfos=new ArrayList<>();
    private List<Classificationinfos1>classificationinfos1=new ArrayList<>();
    /**
     * Static reference to the most recently created instance.
     */
    public static NeedEquipmentListActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_equipment);
        // Assumes the intent carries extras with a "stye" string.
        stye = getIntent().getExtras().getString("stye");
        instance = this;
        if (stye.equals("发项目")) {
            setTitleString("发布项目");
            getindexDatae1();
        } else if (stye.equals("专业服务")) {
            setTitleString("寻找项目");
            getindexDatae1();
        }else if (stye.equals("我要设备")||stye.equals("我有设备")) {
            setTitleString(stye);
            getindexDatae();
        }else {
            setTitleString("我要咨询");
            getindexDatae2();
        }
        // initData, called from Getsuccess, uses both ListViews, so they must be found before a
        // response is handled.
        initViews();
    }

    public void getindexDatae() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(Connector.index_calssification, params, projectRequestCode);
    }
    public void getindexDatae1() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(Connector.projectis, params, projectRequestCode);
    }
    public void getindexDatae2() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        Get(Connector.putquestionsto, params, questionRequestCode);
    }
    private void initData() {
        // leftFlags and list are handed to the adapters by reference. Later code clears and refills
        // them rather than reassigning them, so notifyDataSetChanged shows the new contents.
        leftListView.setAdapter(leftAdapter=new EquipmentLeftAdapter2(mContext, provinces,leftFlags));
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                // The right-list click reads this to find the subcategory that was tapped.
                index = position;
                list.clear();
                leftFlags.clear();
                // Rebuilds the markers so that only the tapped row is selected. For example,
                // tapping row 1 of 3 gives ["flase","ture","flase"].
                for (int i=0;i<provinces.length;i++){
                    if (i==position){
                        leftFlags.add("ture");
                    }else {
                        leftFlags.add("flase");
                    }
                }
                // Uses the same stye test as Getsuccess so it reads the list that was filled.
                if (stye.equals("发问题")) {
                    int citycount = classificationinfos1.get(index).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        list.add(classificationinfos1.get(index).getList().get(j).getNames());
                    }
                } else {
                    int citycount = classificationinfos.get(index).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        list.add(classificationinfos.get(index).getList().get(j).
                                getName());
                    }
                }
                leftAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new EquipmentRightAdapter(mContext, list);
        rightListView.setAdapter(adapter);
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                if (stye.equals("发问题")) {
                    Intent intent = new Intent(NeedEquipmentListActivity.this, AskQuestionActivity.class);
                    // The id is passed on as a string through "" +.
                    intent.putExtra("id", "" + classificationinfos1.get(index).getList().get(position).getId());
                    intent.putExtra("stye", "" + stye);
                    intent.putExtra("name", "" + classificationinfos1.get(index).getList().get(position).getNames());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(NeedEquipmentListActivity.this, PublishNeedEquipment.class);
                    intent.putExtra("id", "" + classificationinfos.get(index).getList().get(position).getId());
                    intent.putExtra("stye", "" + stye);
                    intent.putExtra("name", "" + classificationinfos.get(index).getList().get(position).getName());
                    startActivity(intent);
                }
            }
        });
    }

    private void initViews() {
        leftListView = (ListView) getView(R.id.leftListView);
        rightListView = (ListView) getView(R.id.rightListView);
    }
    /**
     * Only a response with msg == 1 is handled. The what code is not checked, so the branch
     * depends only on stye.
     */
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject,what);
        // Any msg other than 1 leaves the lists and adapters untouched.
        int mag=jsonObject.getIntValue("msg");
        if (mag==1){
            JSONArray jsonArray=jsonObject.getJSONArray("classificationinfo");
            if (stye.equals("发问题")) {
                classificationinfos1.addAll(JSONArray.parseArray(jsonArray.toJSONString(), Classificationinfos1.class));
                L.e("========",classificationinfos1.toString());
                int provincecount = classificationinfos1.size();
                // Reading element 0 requires the response to have at least one category; its
                // sub-list fills the right pane for the preselected first row.
                int citycount = classificationinfos1.get(0).getList().size();
                provinces = new String[provincecount];
                leftFlags.clear();
                // The first row starts selected; for 3 categories this gives
                // ["ture","flase","flase"].
                for (int i=0;i<provinces.length;i++){
                    if (i==0){
                        leftFlags.add("ture");
                    }else {
                        leftFlags.add("flase");
                    }
                }
                for (int i = 0; i < provincecount; i++) {
                    provinces[i] = classificationinfos1.get(i).getNames();
                }
                list.clear();
                L.e("provinces="+provinces.length);
                for (int i = 0; i < citycount; i++) {

                    list.add(classificationinfos1.get(0).getList().get(i).getNames());
                }
                // Any exception while attaching the adapters is logged and does not propagate.
                try {
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                    L.e(Log.getStackTraceString(e));
                }
            } else {
                classificationinfos.addAll(JSONArray.parseArray(jsonArray.toJSONString(),Classificationinfo.class));
                int provincecount = classificationinfos.size();
                // Same steps as the "发问题" branch, but the names come from getName instead of
                // getNames.
                int citycount = classificationinfos.get(0).getList().size();
                provinces = new String[provincecount];
                leftFlags.clear();
                for (int i=0;i<provinces.length;i++){
                    if (i==0){
                        leftFlags.add("ture");
                    }else {
                        leftFlags.add("flase");
                    }
                }
                for (int i = 0; i < provincecount; i++) {
                    provinces[i] = classificationinfos.get(i).getName();
                }
                list.clear();
                L.e("provinces="+provinces.length);
                for (int i = 0; i < citycount; i++) {
                    list.add(classificationinfos.get(0).getList().get(i).getName());
                }
                try {
                    // Each successful response creates new adapters and listeners on top of the
                    // freshly filled lists.
                    initData();
                }catch (Exception e){
                    e.printStackTrace();
                    L.e(Log.getStackTraceString(e));
                }
            }
        }
    }
}
