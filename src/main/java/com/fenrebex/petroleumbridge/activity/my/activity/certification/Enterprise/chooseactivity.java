/*
 * Loads the specialty classification list from Connector.expert when the screen opens and shows
 * each entry's name as a row. getDatae posts an empty parameter set with request code 1.
 * Getsuccess parses the "classificationinfo" array into Classificationinfo objects and appends the
 * objects and their names to the two lists the adapter already holds, then refreshes it. If "msg"
 * isn't 1 or the array is empty, the list stays empty.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.activity.my.adapter.classadapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

public class chooseactivity extends BarBaseActivity{

    /**
     * Names shown in the rows. Index i holds the name of classificationinfo.get(i), so the two
     * lists must grow together.
     */
    List<String>  list                          = new ArrayList<>();
    List<String>  list1                         = new ArrayList<>();
    List<String>  list2                         = new ArrayList<>();
    ListView                                    listview;
    List<Classificationinfo>                classificationinfo   =new ArrayList<>();
    private classadapter                     classAdapter;
    int requestCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseactivity);
        setTitleString("专业选择");
        initView();
        getDatae();
    }
    public void initView() {
        listview=getView(R.id.list);
        // Rows are later appended to the same list and classificationinfo objects given to this
        // adapter, so they appear only after notifyDataSetChanged.
        listview.setAdapter(classAdapter=new classadapter(mContext, list, classificationinfo));
    }
      public void getDatae(){
          RequestParams params=new RequestParams();
          Post(Connector.expert,params,requestCode);
      }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg")==1){
            JSONArray jsonArray=jsonObject.getJSONArray("classificationinfo");
            if (jsonArray.size()!=0){
                //取出整个数组
                int count=jsonArray.size();
                // Round-trips the array through its JSON text so that fastjson can bind each
                // element to a Classificationinfo.
                List<Classificationinfo> newStr= JSONObject.parseArray(jsonArray.toJSONString(),Classificationinfo.class);
                classificationinfo.addAll(newStr);
                // Indexes 0..count-1 line up with the rows just parsed only because
                // classificationinfo starts empty. getDatae runs just once, from onCreate.
                for (int i=0;i<count;i++){
                    list.add(classificationinfo.get(i).getNames());
                    classificationinfo.get(i).getList().size();
                }
                classAdapter.notifyDataSetChanged();
            }
        }
    }
}
