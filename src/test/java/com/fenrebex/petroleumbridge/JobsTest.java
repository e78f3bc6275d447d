/*
 * Robolectric tests of Recruitment_activity, the job postings list opened from a home entry
 * through FormTest's openJobs. names reads the list's recruitmentinfo items in order, and
 * waitForNames polls until they equal the expected names exactly, so order counts and no names
 * means an empty list. The tests cover paging by scrolling to the end (8 rows, then 10) and pull
 * to refresh back to 8. They also cover the class, experience and salary header panels and the
 * "more" panel, whose place, date, education and nature pickers are separate activities driven by
 * pick. The keyword search is tested last.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recruitmentinfo;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.chouseActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The job postings list: paging, the filters and the keyword search. */
public class JobsTest extends FormTest {

    /**
     * Reads the adapter items themselves via getItemAtPosition, so it holds only while every item
     * is a recruitmentinfo.
     */
    private static List<String> names(Recruitment_activity jobs) {
        ListView list = jobs.findViewById(R.id.list1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((recruitmentinfo) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private static void waitForNames(Recruitment_activity jobs, String... names) {
        // List equality: the same names in the same order and the same count, e.g. ("钻井实习生",
        // "采油实习生") fails if the list has the two reversed or a third row.
        waitFor(() -> names(jobs).equals(Arrays.asList(names)));
    }

    @Test
    public void jobsEntryListsNewestFirstPagesOnScrollAndRefreshesOnPull() throws Exception {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        ListView list = jobs.findViewById(R.id.list1);
        assertEquals("招聘", ((Toolbar) jobs.findViewById(R.id.bar)).getTitle().toString());
        // The first page holds 8 postings, and row 0's rendered view is checked: salary with a ￥
        // prefix, lv_fuli visible, quanq gone and imgguoqi INVISIBLE.
        assertEquals(8, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("钻井工程师", ((android.widget.TextView) row.findViewById(R.id.iv_title)).getText().toString());
        assertEquals("￥7000-10000", ((android.widget.TextView) row.findViewById(R.id.lv_prcie)).getText().toString());
        assertEquals("西部钻探工程有限公司", ((android.widget.TextView) row.findViewById(R.id.lv_crvompry)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lv_fuli).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.quanq).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imgguoqi).getVisibility());

        // Reaching the end shows the load-more toast and fetches page 2, taking the count from 8
        // to 10; row 8 of that page renders imgguoqi VISIBLE, unlike row 0.
        scrollToEnd(list);
        assertEquals("上拉加载更多！", latestToast());
        waitFor(() -> list.getCount() == 10);
        assertEquals("兼职安全监督", names(jobs).get(9));
        assertEquals(View.VISIBLE, list.getAdapter().getView(8, null, list).findViewById(R.id.imgguoqi).getVisibility());

        // A pull reloads only the first page, so the count falls back from 10 to 8.
        pullToRefresh(list);
        waitFor(() -> list.getCount() == 8);
    }

    @Test
    public void internshipEntryListsTheInternships() {
        waitForNames(openJobs(R.id.entry_internship), "钻井实习生", "采油实习生");
    }

    @Test
    public void aSubcategoryFiltersAndAllResets() {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        // lv_class shows the fragment_class panel; left row 1 fills list_classf with its
        // subcategories, and picking the first narrows the list to two postings and hides the
        // panel.
        jobs.findViewById(R.id.lv_class).performClick();
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.fragment_class).getVisibility());
        tapRow(jobs, R.id.list_classl, 1);
        ListView right = jobs.findViewById(R.id.list_classf);
        assertEquals(Arrays.asList("钻井工程师", "司钻"), Arrays.asList(right.getItemAtPosition(0), right.getItemAtPosition(1)));
        tapRow(right, 0);
        waitForNames(jobs, "钻井工程师", "钻井实习生");
        assertEquals(View.GONE, jobs.findViewById(R.id.fragment_class).getVisibility());

        // Left row 0 drops the subcategory again and all 8 first-page postings return.
        tapRow(jobs, R.id.list_classl, 0);
        waitFor(() -> names(jobs).size() == 8);
    }

    @Test
    public void experienceAndSalaryFiltersCombine() {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        jobs.findViewById(R.id.lv_experience).performClick();
        // Experience row 2 leaves three postings; salary row 2 then removes 采油工 but keeps the
        // experience filter, leaving two.
        tapRow(jobs, R.id.list_jinyan, 2);
        waitForNames(jobs, "采油工", "钻井实习生", "采油实习生");
        jobs.findViewById(R.id.lv_salary).performClick();
        tapRow(jobs, R.id.list_yuexing, 2);
        waitForNames(jobs, "钻井实习生", "采油实习生");
    }

    @Test
    public void aHeaderOpensOnTheFirstTapAfterAPick() {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        jobs.findViewById(R.id.lv_experience).performClick();
        tapRow(jobs, R.id.list_jinyan, 2);
        // After a pick the panel is hidden, and a single further tap on the header shows it again.
        assertEquals(View.GONE, jobs.findViewById(R.id.frament_jinyan).getVisibility());
        jobs.findViewById(R.id.lv_experience).performClick();
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.frament_jinyan).getVisibility());
        settle(); // the pick's reply comes back to this screen, not to the next test's
    }

    @Test
    public void moreFiltersPickPlaceDateEducationAndNature() {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        jobs.findViewById(R.id.lv_more).performClick();
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.frament_movre).getVisibility());
        jobs.findViewById(R.id.dizhi).performClick();
        // Area row 3 loads a second level asynchronously, hence the poll until its row 0 renders
        // 东营市; tapping that row returns the city into didian.
        pick(jobs, ChooseAreaActivity.class, area -> {
            tapRow(area, R.id.listView, 3);
            waitFor(() -> "东营市".equals(nameOfRow(area, 0)));
            tapRow(area, R.id.listView, 0);
        });
        assertEquals("东营市", text(jobs, R.id.didian));
        // The panel's row, not the tag of the same id in the list's rows.
        jobs.findViewById(R.id.frament_movre).findViewById(R.id.lv_year_datae).performClick();
        // Time row 1 sets "以前"; btnqueding applies place and date together, leaving three
        // postings.
        pick(jobs, chouseActivity.class, time -> tapRow(time, R.id.list, 1));
        assertEquals("以前", text(jobs, R.id.date));
        jobs.findViewById(R.id.btnqueding).performClick();
        waitForNames(jobs, "采油实习生", "采油工程师", "采油工");

        // Education row 2 ("大专") leaves one posting; nature row 2 ("全职") then leaves none, and
        // R.id.layout shows while the list is empty.
        jobs.findViewById(R.id.xueli).performClick();
        pick(jobs, chouseActivity.class, education -> tapRow(education, R.id.list, 2));
        assertEquals("大专", text(jobs, R.id.xulil));
        jobs.findViewById(R.id.btnqueding).performClick();
        waitForNames(jobs, "采油实习生");

        jobs.findViewById(R.id.xingzi).performClick();
        pick(jobs, chouseActivity.class, nature -> tapRow(nature, R.id.list, 2));
        assertEquals("全职", text(jobs, R.id.xinzi));
        jobs.findViewById(R.id.btnqueding).performClick();
        waitForNames(jobs);
        assertEquals(View.VISIBLE, jobs.findViewById(R.id.layout).getVisibility());
    }

    /**
     * Reads the text the adapter renders into tv_filter for that row, not the item object.
     */
    static String nameOfRow(ChooseAreaActivity area, int row) {
        ListView list = area.findViewById(R.id.listView);
        return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_filter)).getText().toString();
    }

    @Test
    public void keywordSearchFindsPostingsAndCompaniesAndRefusesNoKeyword() {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        // With the field empty, only the "输入搜索关键字" toast appears; "胜利" then yields the three
        // postings named below.
        jobs.findViewById(R.id.lv_seraImage).performClick();
        assertEquals("输入搜索关键字", latestToast());
        type(jobs, R.id.search, "胜利");
        jobs.findViewById(R.id.lv_seraImage).performClick();
        waitForNames(jobs, "采油工", "采油工程师", "采油实习生");
    }

    @Test
    public void allAfterAKeywordSearchPagesThroughAllPostings() throws Exception {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        type(jobs, R.id.search, "胜利");
        jobs.findViewById(R.id.lv_seraImage).performClick();
        waitForNames(jobs, "采油工", "采油工程师", "采油实习生");
        // Class row 0 after a keyword search must bring back all 8. Scrolling then loads page 2
        // without the keyword, reaching 10; settle stands in for a poll before the count is read.
        jobs.findViewById(R.id.lv_class).performClick();
        tapRow(jobs, R.id.list_classl, 0);
        waitFor(() -> names(jobs).size() == 8);
        scrollToEnd(jobs.findViewById(R.id.list1));
        settle();
        assertEquals(10, names(jobs).size());
    }
}
