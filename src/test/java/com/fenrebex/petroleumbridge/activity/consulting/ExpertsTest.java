/*
 * Drives the experts page of the consulting tab against the seeded backend data, going in through
 * openConsult and then tapping grid cells, list rows and buttons. Each test then checks the screen
 * that opens, the intent it was given, or records in backend.data. openExperts stores the fragment
 * in the experts field, and grid and list read from it, so openExperts must run before either.
 * Some tests edit backend.data before the page opens or before a refresh so the lists pick up the
 * change. login sets the current user for the call and chat checks.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.BottomScrollView;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.AllCategories;
import com.fenrebex.petroleumbridge.activity.consulting.Question.classification_more_activity2;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;

import org.junit.Test;

/** The experts page of the consulting tab: categories, the two lists and their full lists, an expert's profile. */
public class ExpertsTest extends ConsultTest {
    /**
     * Set by openExperts; grid and list dereference its view, so they throw a NullPointerException
     * if they are called before it is set.
     */
    private experts_fragment experts;

    /** Main screen → consulting tab → experts tab, once its categories and lists are in. */
    private experts_fragment openExperts() {
        // Six cells is the count the seeded classes give; the first test shows cell 5 is the
        // all-categories cell. The test that trims the first class's entries calls the other
        // overload with its own count.
        return openExperts(6);
    }

    /** The same, with that many category cells. */
    private experts_fragment openExperts(int cells) {
        openConsult();
        // The experts page is the second page of the consulting fragment, index 1 of fragmentList,
        // while openConsult waited on the questions page at index 0.
        main.findViewById(R.id.lv_experts).performClick();
        consulting_Fragment consult = (consulting_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        experts = (experts_fragment) consult.fragmentList.get(1);
        // Waiting on both the exact cell count and three ranking rows means both loads have
        // arrived, so no assertion reads an adapter that is still empty.
        waitFor(() -> experts.getView() != null && grid().getCount() == cells && list(R.id.lv_adopt_list).getCount() == 3);
        return experts;
    }

    private GridView grid() {
        return experts.getView().findViewById(R.id.lv_gradview);
    }

    private ListView list(int id) {
        return experts.getView().findViewById(id);
    }

    /**
     * Category screens and full-list screens show what was opened as the toolbar title, so the
     * tests tell them apart through it.
     */
    private static String title(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.bar)).getTitle().toString();
    }

    /** The profile of the expert in row 0 of the adoption ranking. */
    private Experts_details_activity openTopExpert() {
        openExperts();
        // Row 0 of the adoption ranking is the seeded expert with id 3 and phone 13800000003, the
        // one the profile, call and chat tests expect.
        shadowOf(list(R.id.lv_adopt_list)).performItemClick(0);
        Experts_details_activity expert = next(main, Experts_details_activity.class);
        // The progress bar going away marks the profile load as done before any of its fields are
        // read.
        waitFor(() -> !expert.progressBar.isShowing());
        return expert;
    }

    @Test
    public void theExpertsPageShowsCategoriesRecommendedAndRanking() {
        openExperts();
        // Grid cells are built straight from the adapter with a null convert view, the same way
        // row builds list rows, so nothing depends on layout having run.
        assertEquals("定向井", text(grid().getAdapter().getView(1, null, grid()), R.id.lv_titlname));
        assertEquals("全部分类", text(grid().getAdapter().getView(5, null, grid()), R.id.lv_titlname));
        assertEquals(3, list(R.id.lv_recommended_list).getCount());
        assertEquals("压裂周工", text(row(list(R.id.lv_recommended_list), 0), R.id.lv_name));
        assertEquals("定向井老张", text(row(list(R.id.lv_adopt_list), 0), R.id.lv_name));
        assertEquals("1个被采纳", text(row(list(R.id.lv_adopt_list), 0), R.id.lv_caina));
        // The qiye marker shows only on an enterprise row: row 1 of the ranking has it and row 0
        // does not.
        assertShown(true, row(list(R.id.lv_adopt_list), 1).findViewById(R.id.qiye));
        assertShown(false, row(list(R.id.lv_adopt_list), 0).findViewById(R.id.qiye));

        // The avatar in a ranking row opens the information screen, keyed by the row expert's
        // phone number.
        row(list(R.id.lv_adopt_list), 0).findViewById(R.id.lm_lmg).performClick();
        assertEquals("13800000003", next(main, information.class).getIntent().getStringExtra("username"));
    }

    @Test
    public void aFirstCategoryOfFewEntriesShowsThemAll() {
        // Cuts the first expert class's list down to its first three entries, so the grid has
        // fewer than six cells and openExperts(3) waits for exactly three.
        JSONArray entries = backend.data.getJSONArray("expert_classes").getJSONObject(0).getJSONArray("list");
        entries.subList(3, entries.size()).clear();
        openExperts(3);
        // With three entries, every entry gets a cell, so cell 2 still holds an entry name.
        assertEquals("钻井液", text(grid().getAdapter().getView(2, null, grid()), R.id.lv_titlname));
    }

    @Test
    public void aCategoryCellListsItsExperts() throws Exception {
        openExperts();
        // Cell 1 is the category checked in the first test. Before the edit below, its list holds
        // one expert, id 3.
        shadowOf(grid()).performItemClick(1);
        classification_more_activity2 category = next(main, classification_more_activity2.class);
        assertEquals("定向井", title(category));
        ListView found = category.findViewById(R.id.lv_classification_list);
        waitFor(() -> found.getCount() == 1);
        assertEquals("定向井轨迹控制", text(row(found, 0), R.id.context));
        shadowOf(found).performItemClick(0);
        assertEquals("3", next(category, Experts_details_activity.class).getIntent().getStringExtra("id"));

        // Moving user 4 into class 12 adds a second expert to this category. The count reaches 2
        // only because pull-to-refresh reloads from backend.data.
        record("users", "4").put("classificationwzzid", "12");
        pullToRefresh(found);
        waitFor(() -> found.getCount() == 2);
        View enterprise = row(found, 1);
        assertShown(true, enterprise.findViewById(R.id.qiye));
        // Binding row 0 into the enterprise row's view checks that the adapter hides the marker
        // again on a reused view, and not only on a fresh one.
        assertShown(false, found.getAdapter().getView(0, enterprise, found).findViewById(R.id.qiye));
    }

    @Test
    public void allCategoriesOpenTheExpertsOfOne() {
        openExperts();
        // Cell 5 is the all-categories cell; it opens the grouped list of every class.
        shadowOf(grid()).performItemClick(5);
        AllCategories all = next(main, AllCategories.class);
        ListView groups = all.findViewById(R.id.lv_list);
        // The seeded classes make two groups, and the first group's gallery lists all seven of its
        // entries.
        waitFor(() -> groups.getCount() == 2);
        GridView first = row(groups, 0).findViewById(R.id.gallery);
        GridView second = row(groups, 1).findViewById(R.id.gallery);
        assertEquals(7, first.getCount());
        assertEquals("压裂", text(second.getAdapter().getView(1, null, second), R.id.lv_titlname));
        shadowOf(second).performItemClick(1);
        classification_more_activity2 category = next(all, classification_more_activity2.class);
        assertEquals("压裂", title(category));
        ListView found = category.findViewById(R.id.lv_classification_list);
        waitFor(() -> found.getCount() == 1);
        assertEquals("压裂周工", text(row(found, 0), R.id.lv_name));
    }

    @Test
    public void theFullListsArePagedAndRefreshed() throws Exception {
        openExperts();
        // gomovre opens the recommended full list and lv_movre opens the ranking. Both use
        // classification_more_activity and differ only by the toolbar title they get.
        experts.getView().findViewById(R.id.gomovre).performClick();
        classification_more_activity recommended = next(main, classification_more_activity.class);
        assertEquals("为你推荐", title(recommended));
        ListView list = recommended.findViewById(R.id.lv_classification_list);
        // Pages hold five rows. The first load shows five, scrolling to the end appends the one
        // remaining row, and pull-to-refresh goes back to a first page of five.
        waitFor(() -> list.getCount() == 5 && !recommended.progressBar.isShowing());
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 6);
        pullToRefresh(list);
        waitFor(() -> list.getCount() == 5);

        experts.getView().findViewById(R.id.lv_movre).performClick();
        classification_more_activity ranking = next(main, classification_more_activity.class);
        assertEquals("采纳榜", title(ranking));
        ListView ranked = ranking.findViewById(R.id.lv_classification_list);
        waitFor(() -> ranked.getCount() == 5);
        // The full ranking keeps the order of the page's ranking, with the id-3 expert first, and
        // a row opens that expert's profile by id.
        assertEquals("定向井老张", text(row(ranked, 0), R.id.lv_name));
        shadowOf(ranked).performItemClick(0);
        assertEquals("3", next(ranking, Experts_details_activity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void anExpertsProfileShowsTheQuestionsAnswered() {
        Experts_details_activity expert = openTopExpert();
        assertEquals("定向井老张", text(expert, R.id.title));
        assertEquals("定向井技术服务十五年，做过上百口水平井。", text(expert, R.id.lt_jieshao));
        assertEquals("2个回答", text(expert, R.id.lv_huida));
        assertEquals("1采纳", text(expert, R.id.lv_adopt));
        ListView answered = expert.findViewById(R.id.exper_det_list);
        // The profile lists the questions the expert answered, two in the seeded data; row 1 opens
        // question 2.
        assertEquals(2, answered.getCount());
        assertEquals("井漏时如何选择堵漏材料？", text(row(answered, 0), R.id.textView));
        assertEquals("测井小李", text(row(answered, 0), R.id.iv_title));
        shadowOf(answered).performItemClick(1);
        problem_area_activity question = next(expert, problem_area_activity.class);
        assertEquals("2", question.getIntent().getStringExtra("id"));
    }

    @Test
    public void theNextPageOfAnsweredQuestionsKeepsTheScrollPlace() {
        // Adds six answers by user 3, one for each of questions 3 to 8. Each is a copy of answer 1
        // with its own id from 103 to 108, which raises the expert's answered questions from two
        // to eight.
        for (int question = 3; question <= 8; question++) {
            JSONObject answer = (JSONObject) record("answers", "1").clone();
            answer.put("id", String.valueOf(100 + question));
            answer.put("problemid", String.valueOf(question));
            answer.put("userid", "3");
            backend.data.getJSONArray("answers").add(answer);
        }
        Experts_details_activity expert = openTopExpert();
        ListView answered = expert.findViewById(R.id.exper_det_list);
        BottomScrollView scroll = expert.findViewById(R.id.lv_scrollview);
        ViewPager banner = ((ConvenientBanner<?>) expert.findViewById(R.id.lv_conbaner)).getViewPager();
        PagerAdapter pictures = banner.getAdapter();
        // The first page shows five of the eight. Scrolling the BottomScrollView to the bottom of
        // its content loads the other three.
        assertEquals(5, answered.getCount());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> answered.getCount() == 8);
        settle();
        // After the append the scroll place is kept and the banner keeps the same adapter with its
        // one picture, so the page was not rebuilt from the top.
        assertTrue(scroll.getScrollY() > 0);
        assertSame(pictures, banner.getAdapter());
        assertEquals(1, pictures.getCount());
    }

    @Test
    public void anExpertWithoutAPhoneIsNotDialled() {
        login("1", "13800000001");
        // Clears the phone of user 3, the expert opened below, so neither the call button nor the
        // chat button starts an activity.
        record("users", "3").put("mobilephone", null);
        Experts_details_activity expert = openTopExpert();
        expert.findViewById(R.id.ld_photo).performClick();
        assertNull(shadowOf(expert).getNextStartedActivity());
        expert.findViewById(R.id.ld_chat).performClick();
        // settle lets any work posted by the chat click run before the check that nothing started.
        settle();
        assertNull(shadowOf(expert).getNextStartedActivity());
    }

    @Test
    public void theExpertIsCalledOrChattedWith() {
        login("1", "13800000001");
        Experts_details_activity expert = openTopExpert();
        expert.findViewById(R.id.ld_photo).performClick();
        // The call button starts the dialler with a tel: URI of the expert's number; it does not
        // place the call.
        Intent dial = shadowOf(expert).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getData().toString());

        expert.findViewById(R.id.ld_chat).performClick();
        // The chat screen starts only after posted work has run, so the test waits for a started
        // intent before taking it.
        waitFor(() -> shadowOf(expert).peekNextStartedActivity() != null);
        ChatActivity chat = next(expert, ChatActivity.class);
        assertEquals("13800000003", chat.getIntent().getStringExtra("userId"));
        assertEquals("定向井老张", chat.getIntent().getStringExtra("nickname"));
    }

    @Test
    public void anExpertCannotChatWithThemselves() {
        // Logged in as user 3, the same expert whose profile opens, so the chat button gives a
        // toast instead of opening a chat.
        login("3", "13800000003");
        Experts_details_activity expert = openTopExpert();
        expert.findViewById(R.id.ld_chat).performClick();
        waitFor(() -> "不能和自己聊哦！".equals(latestToast()));
    }
}
