/*
 * Shows two grids of formula tiles, drilling and logging, and opens a calculator screen when a
 * tile is tapped. onCreate first finds the grids in initView. setAdapter then fills each grid from
 * a label list paired with an icon array. setListener maps the tapped position to a target
 * activity and a "type" extra that carries the tile label. The positions in setListener depend on
 * the order in which setAdapter adds the labels, so the two methods must be kept in step.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.adapter.FormulaAdapter;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.bean.Formula;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ZuanJingFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.Zuanjin_main_activity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小工具
 * ++++++++++++++++++++++++++++++++++++++
 * 1.钻井计算公式
 * 2.录井计算公式
 */
public class SmallToolsActivity extends BarBaseActivity {
    /**
     * Logging formula grid; its listener sends every position to ZuanJingFormulaActivity and
     * changes only the "type" extra.
     */
    private GridView gvlvJingFormula;
    private GridView gvZuanJingFormula;
    private FormulaAdapter drillingAdapter;
    private FormulaAdapter loggingAdapter;
    /**
     * Label lists built in setAdapter; their add order defines the positions that the click
     * listeners switch on.
     */
    private List<Formula> drillingFormulas;
    private List<Formula> loggingFormulas;

    /**
     * Icons are matched to tiles by index, so each array must be as long as its list in
     * setAdapter: drillingIcons for drillingFormulas, loggingIcons for loggingFormulas.
     */
    private int[] drillingIcons = {R.mipmap.tool1, R.mipmap.tool6, R.mipmap.tool7};
    private int[] loggingIcons = {R.mipmap.tool8, R.mipmap.too9};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_tools);
        setTitleString("小工具");
        // initView must run before setAdapter and setListener, because both use the grid fields it
        // assigns.
        initView();
        setAdapter();
        setListener();

    }

    private void initView() {
        gvlvJingFormula = findViewById(R.id.gv_lving_formula);
        gvZuanJingFormula = findViewById(R.id.gv_zuanjing_formula);
    }

    private void setListener() {
        gvZuanJingFormula.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Positions follow the add order of drillingFormulas in setAdapter. The "type" extra repeats
                // the tile label. Positions 1 and 2 open the same screen and differ only by that
                // extra.
                switch (position) {
                    case 0:
                        intent = new Intent(SmallToolsActivity.this, ZuanJingFormulaActivity.class);
                        intent.putExtra("type", "钻井计算公式");
                        break;
                    case 1:
                        intent = new Intent(SmallToolsActivity.this, Zuanjin_main_activity.class);
                        intent.putExtra("type", "定向计算公式");
                        break;
                    case 2:
                        intent = new Intent(SmallToolsActivity.this, Zuanjin_main_activity.class);
                        intent.putExtra("type", "钻井液公式");
                        break;
                }
                // The switch covers positions 0 to 2, which matches the three drilling labels, so
                // each tile opens the screen chosen for it.
                startActivity(intent);
            }

        });

        gvlvJingFormula.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // Both logging tiles open ZuanJingFormulaActivity and differ only in the label,
                // e.g. position 1 sends "气测后效".
                intent = new Intent(SmallToolsActivity.this, ZuanJingFormulaActivity.class);
                switch (position) {
                    case 0:
                        intent.putExtra("type", "迟到时间计算公式");
                        break;
                    case 1:
                        intent.putExtra("type", "气测后效");
                        break;
                }
                startActivity(intent);
            }
        });

    }

    /**
     * The label texts here are repeated as "type" extras in setListener, so changing one text
     * means changing the matching putExtra as well.
     */
    private void setAdapter() {
        drillingFormulas = new ArrayList<>();
        loggingFormulas = new ArrayList<>();
        drillingFormulas.add(new Formula("钻井计算公式"));
        drillingFormulas.add(new Formula("定向计算公式"));
        drillingFormulas.add(new Formula("钻井液公式"));
        loggingFormulas.add(new Formula("迟到时间计算公式"));
        loggingFormulas.add(new Formula("气测后效"));
        // Each adapter receives one grid's labels and icons: the drilling grid gets 3 of each and
        // the logging grid gets 2 of each.
        drillingAdapter = new FormulaAdapter(this, drillingFormulas, drillingIcons);
        loggingAdapter = new FormulaAdapter(this, loggingFormulas, loggingIcons);
        gvZuanJingFormula.setAdapter(drillingAdapter);
        gvlvJingFormula.setAdapter(loggingAdapter);
    }
}
