/*
 * Offers a one-column pick list for a single enterprise-profile field and stores the tapped value
 * in a static field on APP. The "stype" intent extra serves as the screen title and also as the
 * key that selects the array. setListView and listlistener must test the same labels in the same
 * order, so that a row position maps back to the array the adapter shows. Picking a row writes the
 * value and closes the screen. No result intent is set, so the choice reaches other screens only
 * through APP.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class choose_activity extends BarBaseActivity{

    ListView listView;
    /**
     * Label read from the "stype" extra. It must be non-null before setListView and listlistener
     * run, because both call equals on it.
     */
    String titile;
    //公司规模
    private String  size[] = new String[]{
            "1-49人","50-99人","100-499人","500-999人","1000以上"
    };
    //公司性质
    private String  nature[] = new String[]{
            "私营企业","国有企业","股份公司","集体企业","行政机关","事业单位","社会团体","外商独资","中外合资","中外合作","其他"
    };
    //所属行业
    private String  industry[] = new String[]{
            "石油天然气开采","油田技术服务","石油装备制造","炼油化工","油气储运","工程建设","其他"
    };
    //学历
    private String  Record_formal[] = new String[]{
            "不限","大专以下","大专","本科","硕士","博士","博士后"
    };
    //职称
    private String  TheTitle[] = new String[]{
            "技术员","助理工程师","工程师","高级工程师"
    };

    //工作年限
    private String  induWorking_year[] = new String[]{
            "5-10年","10-15年","15年以上"
    };
    //工作年限
    private String  workchoos[] = new String[]{
            "5-10年","10-15年","15年以上"
    };
    int requestCode=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_activity);
        titile=getIntent().getStringExtra("stype");
        setTitleString(getIntent().getStringExtra("stype"));
        setListView();
        listlistener();
    }

    public void setListView(){
        listView=getView(R.id.list);
        // Any label not matched here falls through to the industry array.
        if (titile.equals("公司规模")) {
            listView.setAdapter(new String_adapter(mContext, size));
        } else if (titile.equals("公司性质")) {
            listView.setAdapter( new String_adapter(mContext, nature));
        } else if (titile.equals("工作年限")) {
            listView.setAdapter( new String_adapter(mContext, induWorking_year));
        } else if (titile.equals("学历")) {
            listView.setAdapter( new String_adapter(mContext, Record_formal));
        } else if (titile.equals("职称")) {
            listView.setAdapter( new String_adapter(mContext, TheTitle));
        } else if (titile.equals("所属行业")) {
            listView.setAdapter( new String_adapter(mContext, industry));
        } else {
            listView.setAdapter( new String_adapter(mContext, industry));
        }

    }
    public void listlistener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (titile.equals("公司规模")) {
                    // position indexes the same array that was given to the adapter. For example,
                    // with "公司规模" a tap on position 2 stores "100-499人" in APP.size.
                    APP.size=size[position];
                } else  if (titile.equals("公司性质")) {
                    APP.nature=nature[position];
                }else  if (titile.equals("学历")) {
                    APP.Record_formal=Record_formal[position];
                }else  if (titile.equals("职称")) {
                    APP.TheTitle=TheTitle[position];
                }else  if (titile.equals("工作年限")) {
                    // The "工作年限" label reads induWorking_year, the same array setListView showed
                    // for that label.
                    APP.induWorking_year=induWorking_year[position];
                }else  if (titile.equals("所属行业")) {
                    APP.industry=industry[position];
                } else {
                    APP.industry=industry[position];
                }

                // Closes right after storing the value, so one tap both chooses and returns.
                finish();
            }
        });
    }

}
