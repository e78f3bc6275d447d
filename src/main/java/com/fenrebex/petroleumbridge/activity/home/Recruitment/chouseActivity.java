/*
 * Picker screen that shows one fixed option list, chosen by the "into" extra: 1 for time, 2 for
 * education, 3 for job nature. Tapping an option returns it to the caller through setResult with a
 * result code specific to that list and an "intro" extra, then finishes.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter2;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Arrays;
import java.util.List;

public class chouseActivity extends BarBaseActivity {
    ListView list;
    /**
     * Result codes the caller matches to tell which picker answered.
     */
    private final int data_name = 18;
    private final int data_xueli = 19;
    private final int data_xinz = 21;
    private final int data_intro = 22;
    String_adapter2 adapter1;
    private String[] Record = {"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后"};
    private List<String> classls;
    private String[] Nature = {"不限", "全部", "全职", "兼职", "临时", "实习"};
    private String[] time = {"最近", "以前"};
    String index = "";
    private List<String> movres;
    private List<String> mmsOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chouse);
        setTitleString("选择");
        list = getView(R.id.list);
        // The launching intent must carry extras with "into"; the same value is read again when an
        // item is tapped.
        switch (getIntent().getExtras().getInt("into")) {
            case 1:
                classls = Arrays.asList(time);
                break;
            case 2:
                classls = Arrays.asList(Record);
                break;
            case 3:
                classls = Arrays.asList(Nature);
                break;
        }
        adapter1 = new String_adapter2(this, classls);
        list.setAdapter(adapter1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (getIntent().getExtras().getInt("into")) {
                    case 1:
                        // The time list returns an index string, not its label: position 0 gives
                        // "0", and any later position gives "1".
                        if (position == 0) {
                            index = "0";
                        } else {
                            index = "1";
                        }
                        setResult(data_name, new Intent().putExtra("intro", index));
                        finish();
                        break;
                    case 2:
                        // The education and nature lists return the label itself; tapping position
                        // 3 of the education list returns 本科.
                        setResult(data_xueli, new Intent().putExtra("intro", classls.get(position)));
                        finish();
                        break;
                    case 3:
                        setResult(data_xinz, new Intent().putExtra("intro", classls.get(position)));
                        finish();
                        break;
                }

            }
        });
    }

}
