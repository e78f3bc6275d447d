package com.fenrebex.petroleumbridge.activity.consulting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.AppTest;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.Question_fragment;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.adapters.MyFragmentPagerAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Helpers of the consulting tests: the way from the main screen to the consulting tab, and taps. */
public abstract class ConsultTest extends AppTest {
    protected MainActivity main;

    /** Logs in as seeded user id with that phone. */
    protected static void login(String id, String phone) {
        APP.uuid = id;
        APP.username = phone;
    }

    /** Main screen → consulting tab; its questions page once the category tabs are in. */
    protected Question_fragment openConsult() {
        main = start(MainActivity.class);
        main.findViewById(R.id.tab_consult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        consulting_Fragment consult = (consulting_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        Question_fragment questions = (Question_fragment) consult.fragmentList.get(0);
        waitFor(() -> questions.getView() != null && tabs(questions).getChildCount() > 0);
        return questions;
    }

    protected static LinearLayout tabs(Question_fragment questions) {
        return questions.getView().findViewById(R.id.modelLayout);
    }

    /** The list page of the questions' pager. */
    protected static simple_fragment page(Question_fragment questions, int page) {
        ViewPager pager = questions.getView().findViewById(R.id.id_viewpager);
        shadowOf(Looper.getMainLooper()).idle();
        return (simple_fragment) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(page);
    }

    /** Taps tab page; its question list, once it has rows. */
    protected static ListView questionList(Question_fragment questions, int page) {
        tabs(questions).getChildAt(page).performClick();
        simple_fragment shown = page(questions, page);
        waitFor(() -> shown.getView() != null && ((ListView) shown.getView().findViewById(R.id.lv_questiom)).getCount() > 0
                && !shown.progressBar.isShowing());
        settle();
        return shown.getView().findViewById(R.id.lv_questiom);
    }

    /** Main screen → consulting tab → the question of row position in the "全部" list. */
    protected problem_area_activity openQuestion(int position) {
        ListView list = questionList(openConsult(), 0);
        shadowOf(list).performItemClick(position);
        problem_area_activity question = next(main, problem_area_activity.class);
        waitFor(() -> !question.progressBar.isShowing() && text(question, R.id.lv_title).length() > 0);
        return question;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row position of list, laid out. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The activity comes back to the front, as when the screen started from it closes. */
    protected static void comeBack(Activity activity) {
        new Instrumentation().callActivityOnResume(activity);
    }

    /** Taps entry id of the popup menu shown last. */
    protected static void popupEntry(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps view id of the dialog shown last. */
    protected static void dialogTap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast text. */
    protected static void toast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static JSONObject record(String store, String id) {
        for (Object o : backend.data.getJSONArray(store)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    protected static void assertShown(boolean shown, View view) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }
}
