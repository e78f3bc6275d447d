/*
 * Shows a list of drilling calculation formulas for one category and opens the matching calculator
 * screen when an entry is tapped. onCreate reads the category name from the launching intent's
 * "type" extra. It uses that name as the screen title and to pick one of seven set*Adapter methods
 * that fill the ListView. Those methods and the click listener share the lists field: each adapter
 * method replaces it, and the listener takes the tapped label from it by position and compares it
 * with fixed strings to choose the target activity. initView must run before any set*Adapter call
 * or setListener, because they all use lvFormulaList.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.DingXiangJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.MeasureFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.QiCeFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.TheoryFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula_jingdi2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZhiJingFormula_xiejiao_Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula1Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula2Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula3Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula4Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingFormula5Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula11Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula12Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula14Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula21Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula22Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula23Activity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.ZuanJingYeFormula24Activity;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu screen built on PersonBarBaseActivity, which supplies the inherited setTitleString used to
 * label the bar with the category name.
 */
public class ZuanJingFormulaActivity extends PersonBarBaseActivity {
    /**
     * Bound in initView; every set*Adapter method and setListener dereference it, so the lookup
     * has to happen first.
     */
    private ListView lvFormulaList;
    private ArrayAdapter<String> adapter;
    /**
     * Labels currently shown, in display order. Stays null when the category matches none of the
     * seven names, because only the set*Adapter methods assign it.
     */
    private List<String> lists;
    /**
     * Category name copied from the "type" extra; it decides which label list is built.
     */
    String formulaType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView so that findViewById can resolve
        // lv_formula_list.
        setContentView(R.layout.activity_zuan_jing_formula);
        // The extra is read twice, once for the title and once into formulaType, so the title
        // always equals the category that drives the list.
        setTitleString(getIntent().getStringExtra("type"));
        formulaType = getIntent().getStringExtra("type");
        initView();
        // Each category string must equal what the launching screen puts in "type", character for
        // character. An unknown value installs no adapter, so the ListView shows no rows and the
        // listener never fires.
        if (formulaType.equals("直井井身质量计算")) {
            setVerticalWellAdapter();
        } else if (formulaType.equals("钻井计算公式")) {
            setDrillingAdapter();
        } else if (formulaType.equals("定向井井身质量计算")) {
            setDirectionalWellAdapter();
        } else if (formulaType.equals("钻井液计算公式")) {
            setDrillingFluidAdapter();
        } else if (formulaType.equals("配置加重钻井液的计算")) {
            setWeightedMudAdapter();
        } else if (formulaType.equals("迟到时间计算公式")) {
            setLagTimeAdapter();
        } else if (formulaType.equals("气测后效")) {
            setGasShowAdapter();
        }
        // The listener reads the lists field when a click happens, not when it is registered. It
        // therefore always sees the list built by whichever set*Adapter call ran above.
        setListener();
    }

    private void initView() {
        lvFormulaList = findViewById(R.id.lv_formula_list);
    }

    /**
     * Lag-time category with two rows, routed by the listener to TheoryFormulaActivity and
     * MeasureFormulaActivity in that order.
     */
    private void setLagTimeAdapter() {
        lists = new ArrayList<>();
        lists.add("理论计算法");
        lists.add("实测法");
        // Each set*Adapter replaces both lists and adapter. The adapter displays the same list
        // object the click listener inspects, so display order and lookup by position always
        // agree.
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Gas-show category holds a single row whose label equals the category name itself; the
     * listener maps it to QiCeFormulaActivity.
     */
    private void setGasShowAdapter() {
        lists = new ArrayList<>();
        lists.add("气测后效");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Weighted-mud category with four rows, mapped in list order to ZuanJingYeFormula21 through
     * ZuanJingYeFormula24.
     */
    private void setWeightedMudAdapter() {
        lists = new ArrayList<>();
        lists.add("对现有体积的钻井液加重所需加重剂的重量");
        lists.add("配置预定体积的加重钻井液所需加重剂的重量");
        lists.add("用重晶石加重钻井液时体积增加");
        lists.add("降低钻井液密度所需加水量");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Drilling-fluid category: three entries routed to ZuanJingYeFormula11, 12 and 14. There is no
     * 13, so the third entry carries the "14" target.
     */
    private void setDrillingFluidAdapter() {
        lists = new ArrayList<>();
        lists.add("配置低密度钻井液所需粘土量");
        lists.add("配置低密度钻井液所需水量");
        lists.add("两种不同密度钻井液混合后的密度");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Directional-well category with six rows. The first row reuses
     * ZhiJingFormula_xiejiao_Activity, and the last two reuse ZhiJingFormula3Activity and
     * ZhiJingFormula4Activity from the vertical-well list. The middle three go to
     * DingXiangJingFormula2 to 4. The added suffixes keep these labels distinct from their
     * vertical-well counterparts, which the text-based routing depends on.
     */
    private void setDirectionalWellAdapter() {
        lists = new ArrayList<>();
        lists.add("井斜角全角变化率计算公式");
        lists.add("定向井井底水平偏差距");
        lists.add("定向井井底垂直偏差距");
        lists.add("定向井实际井底与设计井底的空间距离");
        lists.add("平均井径扩大系数计算");
        lists.add("最大井径扩大系数计算");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * Vertical-well category with four rows, routed to ZhiJingFormula_xiejiao_Activity,
     * ZhiJingFormula_jingdi2Activity, ZhiJingFormula3Activity and ZhiJingFormula4Activity in that
     * order.
     */
    private void setVerticalWellAdapter() {
        lists = new ArrayList<>();
        lists.add("井斜角全角变化率");
        lists.add("井底水平位移");
        lists.add("平均井径扩大系数");
        lists.add("最大井径扩大系数");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }


    /**
     * Drilling category with five rows, mapped in list order to ZuanJingFormula1Activity through
     * ZuanJingFormula5Activity.
     */
    private void setDrillingAdapter() {
        lists = new ArrayList<>();
        lists.add("卡点深度");
        lists.add("钻具被卡长度");
        lists.add("漏失速度计算公式");
        lists.add("泥浆循环一周所需时间计算");
        lists.add("泥浆上返速度计算");
        adapter = new ArrayAdapter<>(this, R.layout.item_for_formula_list, lists);
        lvFormulaList.setAdapter(adapter);
    }

    /**
     * The listener keeps no copy of the labels. It relies on position being a valid index into
     * lists, which holds because the adapter is backed by that same list object.
     */
    private void setListener() {
        lvFormulaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are routed by comparing label text, not list position. Each string here
                // must match a label added in one of the set*Adapter methods exactly. If a label is
                // renamed on only one side, tapping it does nothing. At most one branch matches,
                // because every label across all the lists is distinct.
                if (lists.get(position).equals("井斜角全角变化率")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula_xiejiao_Activity.class);
                    // The tapped label travels to the target under the key "type". The
                    // directional-well entry further down opens the same activity without this
                    // extra.
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                // From here through 泥浆循环一周所需时间计算, branches start their target with no extras. From
                // 泥浆上返速度计算 onward, each branch also passes the tapped label as "type".
                if (lists.get(position).equals("井底水平位移")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula_jingdi2Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("平均井径扩大系数")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula3Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("最大井径扩大系数")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula4Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("井斜角全角变化率计算公式")) {
                    // Same target as the 井斜角全角变化率 branch above, reached from the directional-well
                    // list, but without the "type" extra.
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula_xiejiao_Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("定向井井底水平偏差距")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, DingXiangJingFormula2Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("定向井井底垂直偏差距")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, DingXiangJingFormula3Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("定向井实际井底与设计井底的空间距离")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, DingXiangJingFormula4Activity.class);
                    startActivity(intent);
                }
                // Shares ZhiJingFormula3Activity with the vertical-well 平均井径扩大系数 row; the next
                // branch likewise shares ZhiJingFormula4Activity with 最大井径扩大系数.
                if (lists.get(position).equals("平均井径扩大系数计算")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula3Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("最大井径扩大系数计算")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZhiJingFormula4Activity.class);
                    startActivity(intent);
                }
                // The branches are plain ifs, not else-ifs, so every comparison runs on each
                // click. Each of the 25 labels across the seven lists has exactly one branch, so
                // exactly one activity starts per tapped row.
                if (lists.get(position).equals("卡点深度")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingFormula1Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("钻具被卡长度")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingFormula2Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("漏失速度计算公式")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingFormula3Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("泥浆循环一周所需时间计算")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingFormula4Activity.class);
                    startActivity(intent);
                }
                if (lists.get(position).equals("泥浆上返速度计算")) {
                    // Both this activity and the categories below receive the row text, so they
                    // can title themselves from it, as this screen does with its own "type".
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingFormula5Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("配置低密度钻井液所需粘土量")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula11Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("配置低密度钻井液所需水量")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula12Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("两种不同密度钻井液混合后的密度")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula14Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }

                // The four weighted-mud branches follow the order of setWeightedMudAdapter, so row
                // n opens ZuanJingYeFormula2n.
                if (lists.get(position).equals("对现有体积的钻井液加重所需加重剂的重量")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula21Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("配置预定体积的加重钻井液所需加重剂的重量")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula22Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("用重晶石加重钻井液时体积增加")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula23Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("降低钻井液密度所需加水量")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, ZuanJingYeFormula24Activity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                if (lists.get(position).equals("理论计算法")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, TheoryFormulaActivity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                // The gas-show label equals its category name, so QiCeFormulaActivity receives the
                // same "type" string this screen was opened with.
                if (lists.get(position).equals("气测后效")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, QiCeFormulaActivity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }
                // Second lag-time row. It is checked after the gas-show branch although it is
                // listed second in setLagTimeAdapter, which has no effect because matching is by
                // text, not position.
                if (lists.get(position).equals("实测法")) {
                    Intent intent = new Intent(ZuanJingFormulaActivity.this, MeasureFormulaActivity.class);
                    intent.putExtra("type", lists.get(position));
                    startActivity(intent);
                }

            }
        });
    }
}
