/*
 * Checks the tools menus and each drilling and logging calculator by typing text into its fields,
 * tapping calculate and reading the result label. shown is the common step, check parses its
 * result against an expected number, and refused expects an empty result plus a toast. The
 * expected values are worked from the inputs each test passes, so changing an input means
 * recomputing the value it is checked against.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.SmallToolsActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY.*;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ZuanJingFormulaActivity;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.Zuanjin_main_activity;

import org.junit.Test;

/** The tools entry of the home page, its menus and the drilling and logging calculators. */
public class ToolsTest extends AppTest {
    /**
     * There are six input ids, so shown accepts at most six values. A seventh would index past the
     * array.
     */
    private static final int[] FIELDS = {R.id.N1, R.id.N2, R.id.N3, R.id.N4, R.id.N5, R.id.N6};

    /** Types the inputs into N1, N2, ... of the calculator, taps 计算 and reads the result. */
    private static String shown(Activity calc, String... inputs) {
        // Inputs fill the fields in order, and any field beyond the given values stays empty.
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) calc.findViewById(FIELDS[i])).setText(inputs[i]);
        }
        calc.findViewById(R.id.btn_go).performClick();
        return ((TextView) calc.findViewById(R.id.NT)).getText().toString();
    }

    private static void check(double expected, Class<? extends Activity> screen, String... inputs) {
        // The displayed text is parsed as a double and compared within 1e-9, so rounding
        // differences in how it is printed still pass.
        assertEquals(expected, Double.parseDouble(shown(start(screen), inputs)), 1e-9);
    }

    /** Text that is no number (a lone point) is refused as an empty field is: a toast and no result. */
    private static void refused(Class<? extends Activity> screen, String... inputs) {
        // An empty result label and a toast starting with "完善参数" together mean the input was
        // refused.
        assertEquals("", shown(start(screen), inputs));
        assertTrue(latestToast().startsWith("完善参数"));
    }

    /** Taps the tile or row that shows label and returns the screen it opens. */
    private static <A extends Activity> A tap(Activity from, int list, String label, Class<A> next) {
        AdapterView<?> view = from.findViewById(list);
        for (int i = 0; i < view.getCount(); i++) {
            // Each item view is built from the adapter with no recycled view, so the label can be
            // read even for rows not on screen.
            View item = view.getAdapter().getView(i, null, view);
            // Grid tiles are bare TextViews, while formula rows keep their label in
            // tv_formula_name.
            TextView text = item instanceof TextView ? (TextView) item : (TextView) item.findViewById(R.id.tv_formula_name);
            if (label.equals(text.getText().toString())) {
                shadowOf(view).performItemClick(i);
                return next(from, next);
            }
        }
        // Reaching this point means no item carried the label.
        throw new AssertionError("no " + label);
    }

    @Test
    public void homeToolsEntryLeadsThroughTheMenusToACalculator() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.entry_tools).performClick();
        SmallToolsActivity tools = next(main, SmallToolsActivity.class);
        Zuanjin_main_activity mud = tap(tools, R.id.gv_zuanjing_formula, "钻井液公式", Zuanjin_main_activity.class);
        ZuanJingFormulaActivity weighting = tap(mud, R.id.lv_zuanjin_list, "配置加重钻井液的计算", ZuanJingFormulaActivity.class);
        ZuanJingYeFormula22Activity calc = tap(weighting, R.id.lv_formula_list, "配置预定体积的加重钻井液所需加重剂的重量", ZuanJingYeFormula22Activity.class);
        // The same inputs as weightingToAFinalVolume, so 4.2 also shows that the menu path opened
        // the right calculator.
        assertEquals(4.2, Double.parseDouble(shown(calc, "1.2", "1.5", "4.2", "10")), 1e-9);
        ZuanJingFormulaActivity lag = tap(tools, R.id.gv_lving_formula, "迟到时间计算公式", ZuanJingFormulaActivity.class);
        tap(lag, R.id.lv_formula_list, "实测法", MeasureFormulaActivity.class);
    }

    @Test
    public void anEmptyFieldOrAZeroQIsRefused() {
        ZuanJingFormula1Activity depth = start(ZuanJingFormula1Activity.class);
        // Only two of three fields are filled, so the empty third field triggers the plain toast.
        assertEquals("", shown(depth, "20", "28.5"));
        assertEquals("完善参数", latestToast());
        TheoryFormulaActivity theory = start(TheoryFormulaActivity.class);
        // Q is the first field. With Q at 0 the toast adds the warning that Q must not be zero.
        assertEquals("", shown(theory, "0", "3", "1", "4", "9"));
        assertEquals("完善参数,Q不能为0", latestToast());
    }

    @Test
    public void aFieldThatIsNoNumberIsRefusedLikeAnEmptyOne() {
        // Each call keeps the inputs its positive test below uses, with the first value replaced
        // by a lone point.
        refused(ZuanJingFormula1Activity.class, ".", "28.5", "15");
        refused(ZuanJingFormula2Activity.class, ".", "600", "25", "20");
        refused(ZuanJingFormula3Activity.class, ".", "4");
        refused(ZuanJingFormula4Activity.class, ".", "36000", "30");
        refused(ZuanJingFormula5Activity.class, ".", "10", "5");
        refused(ZuanJingYeFormula11Activity.class, ".", "1.0", "1.06", "100");
        refused(ZuanJingYeFormula12Activity.class, ".", "5", "100");
        refused(ZuanJingYeFormula14Activity.class, ".", "1.5", "10", "20");
        refused(ZuanJingYeFormula21Activity.class, ".", "1.5", "4.2", "10");
        refused(ZuanJingYeFormula22Activity.class, ".", "1.5", "4.2", "10");
        refused(ZuanJingYeFormula23Activity.class, ".", "1.5");
        refused(ZuanJingYeFormula24Activity.class, ".", "1.5", "1.3", "100");
        refused(ZhiJingFormula_jingdi2Activity.class, ".", "4", "12", "4");
        refused(ZhiJingFormula3Activity.class, ".", "250");
        refused(ZhiJingFormula4Activity.class, ".", "220");
        refused(DingXiangJingFormula2Activity.class, ".", "40", "30", "-50");
        refused(DingXiangJingFormula3Activity.class, ".", "1150.1");
        refused(DingXiangJingFormula4Activity.class, ".", "8");
        refused(MeasureFormulaActivity.class, ".", "300", "60", "40");
        refused(TheoryFormulaActivity.class, ".", "3", "1", "4", "9");
        refused(QiCeFormulaActivity.class, ".", "1800", "30", "10", "45", "15");
        ZhiJingFormula_xiejiao_Activity dogleg = start(ZhiJingFormula_xiejiao_Activity.class);
        // The dogleg calculator uses its own field ids and button, so it cannot go through shown.
        // Its refusal is checked only through an empty Gab.
        for (int id : new int[]{R.id.Lab, R.id.αa, R.id.αb, R.id.Φab}) {
            ((EditText) dogleg.findViewById(id)).setText(".");
        }
        dogleg.findViewById(R.id.queren).performClick();
        assertEquals("", ((TextView) dogleg.findViewById(R.id.Gab)).getText().toString());
    }

    @Test
    public void aZeroDivisorThatIsNotRefusedShowsInfinity() {
        // A 0 in the last field is not refused, and the division by it is expected to show as
        // "-Infinity".
        assertEquals("-Infinity", shown(start(ZuanJingFormula2Activity.class), "1500", "600", "25", "0"));
    }

    @Test
    public void stuckPointDepth() {
        check(798.0, ZuanJingFormula1Activity.class, "20", "28.5", "15");
    }

    @Test
    public void stuckLength() {
        check(750.0, ZuanJingFormula2Activity.class, "1500", "600", "25", "20");
    }

    @Test
    public void lossRate() {
        check(3.0, ZuanJingFormula3Activity.class, "12", "4");
    }

    @Test
    public void circulationTime() {
        check(80.0, ZuanJingFormula4Activity.class, "100", "36000", "30");
    }

    @Test
    public void annularVelocity() {
        check(127.0 / 75, ZuanJingFormula5Activity.class, "10", "10", "5");
    }

    @Test
    public void doglegSeverityTakesDegreesAndAddsTheAzimuthTerm() {
        ZhiJingFormula_xiejiao_Activity calc = start(ZhiJingFormula_xiejiao_Activity.class);
        ((EditText) calc.findViewById(R.id.Lab)).setText("25");
        ((EditText) calc.findViewById(R.id.αa)).setText("10");
        ((EditText) calc.findViewById(R.id.αb)).setText("14");
        ((EditText) calc.findViewById(R.id.Φab)).setText("20");
        // With these inputs, 4 is 14 − 10 and 12° is the mean of 10 and 14, so the expected value
        // holds only if the angles are taken as degrees.
        calc.findViewById(R.id.queren).performClick();
        // (30/25)·√(4² + 20²·sin²12°)
        assertEquals(6.92379290554902, Double.parseDouble(((TextView) calc.findViewById(R.id.Gab)).getText().toString()), 1e-9);
    }

    @Test
    public void verticalWellHorizontalDisplacement() {
        check(10.0, ZhiJingFormula_jingdi2Activity.class, "10", "4", "12", "4");
    }

    @Test
    public void averageEnlargement() {
        // 300 / 250 = 1.2.
        check(1.2, ZhiJingFormula3Activity.class, "300", "250");
    }

    @Test
    public void maximumEnlargement() {
        // 330 / 220 = 1.5.
        check(1.5, ZhiJingFormula4Activity.class, "330", "220");
    }

    @Test
    public void directionalHorizontalDeviation() {
        check(100.0, DingXiangJingFormula2Activity.class, "100", "40", "30", "-50");
    }

    @Test
    public void directionalVerticalDeviationIsExactDecimal() {
        // Compared as text instead of within a tolerance, so the label must read exactly "50.2"
        // (1200.3 − 1150.1) with no trailing binary digits.
        assertEquals("50.2", shown(start(DingXiangJingFormula3Activity.class), "1200.3", "1150.1"));
    }

    @Test
    public void directionalSpatialDistance() {
        // √(6² + 8²) = √100 = 10.
        check(10.0, DingXiangJingFormula4Activity.class, "6", "8");
    }

    @Test
    public void lagTimeMeasured() {
        check(21.0, MeasureFormulaActivity.class, "30", "300", "60", "40");
    }

    @Test
    public void lagTimeTheoryDividesByQ() {
        // Q is 2, and the expected value is 4 × 3.1415926, so the calculation must use that value
        // of π.
        check(4 * 3.1415926, TheoryFormulaActivity.class, "2", "3", "1", "4", "9");
    }

    @Test
    public void gasMigrationRateUsesBothTimes() {
        check(20.0, QiCeFormulaActivity.class, "2000", "1800", "30", "10", "45", "15");
    }

    @Test
    public void clayForLightMud() {
        check(11.0, ZuanJingYeFormula11Activity.class, "2.2", "1.0", "1.06", "100");
    }

    @Test
    public void waterForLightMud() {
        check(98.0, ZuanJingYeFormula12Activity.class, "2.5", "5", "100");
    }

    @Test
    public void mixedDensity() {
        // (1.2 × 10 + 1.5 × 20) / (10 + 20) = 42 / 30 = 1.4.
        check(1.4, ZuanJingYeFormula14Activity.class, "1.2", "1.5", "10", "20");
    }

    @Test
    public void weightingAGivenVolume() {
        check(12.6 / 2.7, ZuanJingYeFormula21Activity.class, "1.2", "1.5", "4.2", "10");
    }

    @Test
    public void weightingToAFinalVolume() {
        check(4.2, ZuanJingYeFormula22Activity.class, "1.2", "1.5", "4.2", "10");
    }

    @Test
    public void bariteVolumeIncrease() {
        check(30 / 2.7, ZuanJingYeFormula23Activity.class, "1.2", "1.5");
    }

    @Test
    public void waterToLowerDensity() {
        check(200.0 / 3, ZuanJingYeFormula24Activity.class, "1.0", "1.5", "1.3", "100");
    }
}
