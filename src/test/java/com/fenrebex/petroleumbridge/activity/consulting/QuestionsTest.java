/*
 * Checks the questions page of the consulting tab: the category tabs along the top, the paged list
 * behind each tab, choosing tabs through chooes_layout, and the search screen in its questions and
 * experts modes. Tab and pager page share the same index, and questionList taps a tab and then
 * reads that page's list. Tests edit backend.data before a load or refresh to add, move or remove
 * records. Where the fragment should rebuild after another screen closes, questions.onResume() is
 * called by hand.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.Question_fragment;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.chooes_layout;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.searchpronemple;
import com.fenrebex.petroleumbridge.toolclass.activity.information;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The questions page of the consulting tab: category tabs, paged lists, customised tabs, search. */
public class QuestionsTest extends ConsultTest {

    /**
     * Reads the label of tab index from the textView inside that tab's child view.
     */
    private static String tab(Question_fragment questions, int index) {
        return ((TextView) tabs(questions).getChildAt(index).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void questionsByCategoryArePagedAndRefreshed() throws Exception {
        Question_fragment questions = openConsult();
        // The seeded data gives six tabs: 全部 first, then the chosen categories.
        assertEquals(6, tabs(questions).getChildCount());
        assertEquals("全部", tab(questions, 0));
        assertEquals("钻井工艺", tab(questions, 1));

        ListView all = questionList(questions, 0);
        // Pages hold five rows. The all list has eight seeded questions, so scrolling to the end
        // adds three.
        assertEquals(5, all.getCount());
        assertEquals("问题：井漏时如何选择堵漏材料？", text(row(all, 0), R.id.lt_context));
        assertEquals("井控", text(row(all, 0), R.id.lv_classification));
        assertEquals("2人回答", text(row(all, 0), R.id.lv_huida));
        assertEquals(2, ((GridView) row(all, 0).findViewById(R.id.question_griadview)).getAdapter().getCount());
        scrollToEnd(all);
        waitFor(() -> all.getCount() == 8);

        ListView drilling = questionList(questions, 1);
        assertEquals(2, drilling.getCount());
        // Resuming the fragment keeps the pager on the tab last tapped, page 1, instead of going
        // back to the first page.
        questions.onResume();
        assertEquals(1, ((ViewPager) questions.getView().findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals("问题：钻具断落事故如何预防？", text(row(drilling, 1), R.id.lt_context));
        // Adds a copy of question 5 with id 8 and a later time. After the refresh, the drilling
        // list shows it in row 0.
        JSONObject asked = (JSONObject) record("questions", "5").clone();
        asked.put("id", "8");
        asked.put("time", "2026-12-17 08:00");
        asked.put("title", "新的钻井问题");
        backend.data.getJSONArray("questions").add(asked);
        pullToRefresh(drilling);
        waitFor(() -> drilling.getCount() == 3 && text(row(drilling, 0), R.id.lt_context).equals("问题：新的钻井问题"));
    }

    @Test
    public void theTabsAreChosenFromTheCategories() {
        Question_fragment questions = openConsult();
        // all_add opens the tab chooser, whose grid lists the five chosen categories. Tapping cell
        // 0 drops the first category, so five tabs remain and 定向井 moves up to index 1.
        questions.getView().findViewById(R.id.all_add).performClick();
        chooes_layout choose = next(main, chooes_layout.class);
        GridView chosen = choose.findViewById(R.id.gridviewclean);
        assertEquals(5, chosen.getAdapter().getCount());
        shadowOf(chosen).performItemClick(0);
        assertEquals(true, choose.isFinishing());
        questions.onResume();
        assertEquals(5, tabs(questions).getChildCount());
        assertEquals("定向井", tab(questions, 1));

        // On the second visit, the grouped list offers categories to add. Tapping 采油工艺 appends it
        // as the last tab, index 5, and its page lists that category's questions.
        questions.getView().findViewById(R.id.all_add).performClick();
        chooes_layout again = next(main, chooes_layout.class);
        ListView groups = again.findViewById(R.id.lv_list);
        waitFor(() -> groups.getAdapter().getCount() == 2);
        GridView oil = row(groups, 1).findViewById(R.id.gallery);
        assertEquals("采油工艺", ((TextView) oil.getAdapter().getView(0, null, oil).findViewById(R.id.lv_titlname)).getText().toString());
        shadowOf(oil).performItemClick(0);
        assertEquals(true, again.isFinishing());
        questions.onResume();
        assertEquals(6, tabs(questions).getChildCount());
        assertEquals("采油工艺", tab(questions, 5));
        ListView production = questionList(questions, 5);
        assertEquals("问题：抽油机平衡怎么调？", text(row(production, 0), R.id.lt_context));
    }

    @Test
    public void searchFindsQuestionsOrExperts() throws Exception {
        openConsult();
        main.findViewById(R.id.lay_search).performClick();
        searchpronemple search = next(main, searchpronemple.class);
        // An empty search gives only a toast.
        search.findViewById(R.id.search).performClick();
        assertEquals("搜索内容不能为空！", latestToast());

        ((TextView) search.findViewById(R.id.editText)).setText("钻");
        search.findViewById(R.id.search).performClick();
        ListView found = search.findViewById(R.id.list);
        // 钻 matches three questions, and row 0 opens question 3.
        waitFor(() -> found.getCount() == 3);
        shadowOf(found).performItemClick(0);
        problem_area_activity question = next(search, problem_area_activity.class);
        assertEquals("3", question.getIntent().getStringExtra("id"));

        // seshahj opens the mode popup, and id2 switches to experts, as the leibie label shows.
        // The question list keeps its rows and row 0 still opens question 3 until the next search.
        search.findViewById(R.id.seshahj).performClick();
        popupEntry(R.id.id2);
        assertEquals("专家", text(search, R.id.leibie));
        shadowOf(found).performItemClick(0);
        assertEquals("3", next(search, problem_area_activity.class).getIntent().getStringExtra("id"));
        ((TextView) search.findViewById(R.id.editText)).setText("定向");
        search.findViewById(R.id.search).performClick();
        ListView experts = search.findViewById(R.id.list2);
        waitFor(() -> experts.getCount() == 1);
        assertEquals("定向井老张", text(row(experts, 0), R.id.lv_name));
        shadowOf(experts).performItemClick(0);
        Experts_details_activity expert = next(search, Experts_details_activity.class);
        assertEquals("3", expert.getIntent().getStringExtra("id"));

        // Moving users 1 and 2 into classes 11 and 17 makes six experts match 井: five on the first
        // page and the sixth after scrolling.
        record("users", "1").put("classificationwzzid", "11");
        record("users", "2").put("classificationwzzid", "17");
        ((TextView) search.findViewById(R.id.editText)).setText("井");
        search.findViewById(R.id.search).performClick();
        waitFor(() -> experts.getCount() == 5);
        scrollToEnd(experts);
        waitFor(() -> experts.getCount() == 6);
    }

    @Test
    public void aModeChosenDuringASearchWaitsForTheNextSearch() throws Exception {
        openConsult();
        main.findViewById(R.id.lay_search).performClick();
        searchpronemple search = next(main, searchpronemple.class);
        ((TextView) search.findViewById(R.id.editText)).setText("井");
        search.findViewById(R.id.search).performClick();
        // The mode is switched to experts while the questions search is still out, yet the reply
        // fills the question list and pages on to seven, so it is read as the questions it was
        // asked for.
        search.findViewById(R.id.seshahj).performClick();
        popupEntry(R.id.id2);
        ListView found = search.findViewById(R.id.list);
        waitFor(() -> found.getCount() == 5);
        scrollToEnd(found);
        waitFor(() -> found.getCount() == 7);

        // An experts search left with Back, then a questions search: each reply is read as what it was asked for.
        search.findViewById(R.id.search).performClick();
        // Back on the progress dialog leaves the experts search outstanding while the mode is set
        // back to questions.
        search.progressBar.onBackPressed();
        search.findViewById(R.id.seshahj).performClick();
        // Not popupEntry: its idle could let the experts reply in before the questions search.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id1).performClick();
        search.findViewById(R.id.search).performClick();
        settle();
        // Each reply lands in its own list: five questions in list and four experts in list2.
        assertEquals(5, found.getCount());
        assertEquals(4, ((ListView) search.findViewById(R.id.list2)).getCount());
    }

    @Test
    public void aQuestionsAvatarOpensTheAskersProfile() {
        ListView all = questionList(openConsult(), 0);
        // The avatar on row 0 opens the asker's information screen, found by phone: user 2.
        row(all, 0).findViewById(R.id.lm_img).performClick();
        assertEquals("13800000002", next(main, information.class).getIntent().getStringExtra("username"));
    }

    @Test
    public void aCategoryWithoutQuestionsShowsTheEmptyView() {
        // Removes every question of class 11, the category of tab 1, so that page loads with no
        // rows.
        backend.data.getJSONArray("questions").removeIf(q -> "11".equals(((JSONObject) q).getString("classificationid")));
        Question_fragment questions = openConsult();
        tabs(questions).getChildAt(1).performClick();
        simple_fragment drilling = page(questions, 1);
        waitFor(() -> drilling.getView() != null && !drilling.progressBar.isShowing()
                && drilling.getView().findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) drilling.getView().findViewById(R.id.lv_questiom)).getCount());
    }
}
