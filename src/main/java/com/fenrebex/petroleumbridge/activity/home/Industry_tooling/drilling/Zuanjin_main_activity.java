/*
 * Lists the formula groups for one drilling category and opens the formula screen for the chosen
 * item. onCreate reads the "type" extra, uses it as the title and picks which list to build from
 * it. listlistener then passes the tapped entry's label as the "type" extra to
 * ZuanJingFormulaActivity. The extra must be present, because getExtras() is used directly. A type
 * matching neither known label leaves the list without an adapter.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻井公式
 */
public class Zuanjin_main_activity extends BarBaseActivity {

    String formulaType;
    /**
     * lists backs the adapter and is also read by the click listener to find the label at the
     * tapped position. Both must therefore come from the same builder call.
     */
    private List<String> lists;
    private ArrayAdapter<String> adapter;
    ListView lv_zuanjin_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuanjin_main_activity);
        setTitleString(getIntent().getExtras().getString("type"));
        formulaType = getIntent().getExtras().getString("type");
        lv_zuanjin_list=findViewById(R.id.lv_zuanjin_list);
        // Only these two exact labels select a list, and formulaType must not be null here.
        if (formulaType.equals("定向计算公式")){
            setDirectionalAdapter();
        }else if (formulaType.equals("钻井液公式")){
            setDrillingFluidAdapter();
        }
        listlistener();
    }

    /**
     * 钻井液公式
     */
    private void setDrillingFluidAdapter() {
        lists=new ArrayList<>();
        lists.add("钻井液计算公式");
        lists.add("配置加重钻井液的计算");

        // Each label is drawn with the item_for_formula_list row layout. The order added is the
        // order shown and the position the listener receives.
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lv_zuanjin_list.setAdapter(adapter);
    }

    /**
     * 定向计算公式
     */
    private void setDirectionalAdapter() {
        lists=new ArrayList<>();
        lists.add("直井井身质量计算");
        lists.add("定向井井身质量计算");

        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lv_zuanjin_list.setAdapter(adapter);
    }


    //事件
    private void listlistener() {
        lv_zuanjin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(Zuanjin_main_activity.this,ZuanJingFormulaActivity.class);
                // The child screen receives the label text itself. For example, position 1 in the
                // directional list passes "定向井井身质量计算".
                intent.putExtra("type",lists.get(position));
                startActivity(intent);
            }
        });
    }
}
