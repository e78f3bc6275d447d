package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.NameListAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * Picks one entry of a fixed list, chosen by the "listType" extra, and returns it with the result
 * code and extra its callers read: 0 firm scale (101, "scale"), 1 firm property (103, "property"),
 * 2 education (101, "academicDegree"), 3 job type (123), 4 pay (456), and 5 years of work (1101,
 * "academicDegree" as a count: 0 = 应届毕业生, 20 = 20 years and more).
 */
public class ChooseListActivity extends BarBaseActivity {
    private static final String[][] LISTS = {
            {"20人以下", "20-99人", "100-499人", "500-999人", "1000-9999人", "10000人以上"},
            {"国有企业", "民营企业", "外资企业", "合资企业", "事业单位", "其他"},
            {"大专以下", "大专", "本科", "硕士", "博士", "博士后"},
            {"全职", "兼职", "临时", "实习"},
            {"面议", "1000-3000", "3000-5000", "5000-7000", "7000-10000", "10000以上"},
            years()};
    private static final String[] TITLES = {"公司规模", "公司性质", "学历", "工作性质", "期望薪资", "工作年限"};
    private static final int[] CODES = {101, 103, 101, 123, 456, 1101};
    private static final String[] KEYS = {"scale", "property", "academicDegree", "academicDegree", "academicDegree", "academicDegree"};

    private int listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_list);
        listType = getIntent().getIntExtra("listType", 0);
        setTitleString(TITLES[listType]);
        ListView list = (ListView) getView(R.id.list);
        list.setAdapter(new NameListAdapter(mContext, LISTS[listType]));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                if (listType == 5) {
                    data.putExtra(KEYS[listType], position);
                } else {
                    data.putExtra(KEYS[listType], LISTS[listType][position]);
                }
                setResult(CODES[listType], data);
                finish();
            }
        });
    }

    /** 应届毕业生, 1年 … 19年, 20年及以上: row n is n years. */
    private static String[] years() {
        String[] years = new String[21];
        years[0] = "应届毕业生";
        for (int i = 1; i < 20; i++) {
            years[i] = i + "年";
        }
        years[20] = "20年及以上";
        return years;
    }
}
