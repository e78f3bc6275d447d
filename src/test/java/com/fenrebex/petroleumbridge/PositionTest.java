/*
 * Drives the job posting screen and the company screen it opens, then checks both what the screen
 * shows and what the test backend's JSON in backend.data holds afterwards. Small helpers read a
 * grid's items by adapter position, find a seeded job by its id, tell which star icon is showing,
 * find a fragment of the company screen by class, and count the visible tab containers. Tests that
 * star a posting or apply to one set APP.uuid before opening the posting, because both actions are
 * checked against user 1's seeded records. Most steps that depend on a reply wait on a condition
 * instead of asserting at once.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.CompanyDetails_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.introduce_fragment;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.position_fragment;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A job posting: its details, star, share, company profile and applying with a résumé. */
public class PositionTest extends FormTest {

    /**
     * Reads items through the adapter by position rather than through child views, so items
     * scrolled out of sight still count. An empty grid gives an empty list.
     */
    private static List<Object> items(GridView grid) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            items.add(grid.getItemAtPosition(i));
        }
        return items;
    }

    /**
     * Maps a posting id to its seeded record by array position: ids start at 101, so "101" is
     * index 0 and "103" is index 2. An id below 101 or past the end throws an index exception
     * rather than giving null, and a non-numeric id fails in parseInt.
     */
    private static JSONObject job(String id) {
        return backend.data.getJSONArray("jobs").getJSONObject(Integer.parseInt(id) - 101);
    }

    /**
     * Tells which icon the star shows by the resource id its drawable was created from, so tests
     * can compare it directly with R.mipmap.star and R.mipmap.star2.
     */
    private static int star(Position_activity posting) {
        return shadowOf(((ImageView) posting.findViewById(R.id.lm_star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPostingShowsItsDetailsAndCountsTheView() {
        Position_activity posting = openPosting(0);
        assertEquals("钻井工程师", text(posting, R.id.position));
        assertEquals("7000-10000元", text(posting, R.id.lt_wage));
        assertEquals("2026-12-16", text(posting, R.id.lv_time));
        assertEquals(Arrays.asList("本科", "3-5年", "全职", "克拉玛依市"), items(posting.findViewById(R.id.li_conditions)));
        assertEquals(Arrays.asList("五险一金", "带薪年假", "餐补", "年终奖"), items(posting.findViewById(R.id.li_welfare)));
        assertEquals("西部钻探工程有限公司", text(posting, R.id.titlename));
        assertEquals("国有企业", text(posting, R.id.nameTv));
        assertEquals("石油工程相关专业，熟悉钻井设计。", text(posting, R.id.lt_requirements));
        assertEquals("投递简历", text(posting, R.id.lv_resume));
        // The browse counter is read back from backend.data rather than from the screen, so the
        // assertion checks that opening the posting was recorded on the server side.
        assertEquals(13, job("101").getIntValue("browse"));
    }

    @Test
    public void theStarCollectsAndUncollects() {
        APP.uuid = "1";
        // Counted before any tap, so the last assertion shows that collecting and then
        // uncollecting left the collections array at its seeded size, not merely that the icon
        // flipped back.
        int seeded = backend.data.getJSONArray("collections").size();
        Position_activity posting = openPosting(1);
        assertEquals(R.mipmap.star, star(posting));
        posting.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "收藏成功".equals(latestToast()));
        assertEquals(R.mipmap.star2, star(posting));

        // A fresh screen for the same posting must load its collected state from the backend.
        // Waiting for star2 shows that the state outlived the first activity.
        Position_activity again = openPosting(1);
        waitFor(() -> star(again) == R.mipmap.star2);
        again.findViewById(R.id.lm_star).performClick();
        waitFor(() -> "取消收藏成功".equals(latestToast()));
        assertEquals(R.mipmap.star, star(again));
        assertEquals(seeded, backend.data.getJSONArray("collections").size());
    }

    @Test
    public void shareSendsTheTitleTheRequirementAndThePostingsPage() throws Exception {
        Position_activity posting = openPosting(0);
        posting.findViewById(R.id.iv_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.WX).performClick();
        // The share is read from ShareAction.getLast right after the dialog's WX button is tapped,
        // so it is the one that button built.
        ShareAction shared = ShareAction.getLast();
        assertEquals("钻井工程师", shared.getTitle());
        // The link is BASEHTTPURL followed by the posting's path. Posting row 0 is job id 101,
        // hence the id in the path.
        assertEquals(Connector.BASEHTTPURL + "home/wap/recruit/id/101", shared.getTargetUrl());
        assertEquals(Connector.lll + "uploads/banner1.png", shared.getMedia().getImageUrl());
        // Fetches the shared link itself and checks that the page it returns carries the
        // requirement text, so the link must resolve to a page the backend actually serves.
        try (InputStream in = new URL(shared.getTargetUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("熟悉钻井设计"));
        }
    }

    /** The tab of that type (Glide keeps a fragment of its own there too). */
    private static Fragment fragment(CompanyDetails_activity company, Class<? extends Fragment> type) {
        // Searches every fragment instead of indexing into the list, because the manager holds
        // other fragments besides the tabs. The first instance of the type wins.
        for (Fragment fragment : company.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // When no fragment matches, the test fails with the class name as its message.
        throw new AssertionError(type.getName());
    }

    @Test
    public void theCompanyProfileShowsItsIntroductionAndItsOpenPositions() {
        Position_activity posting = openPosting(0);
        posting.findViewById(R.id.lt_Company).performClick();
        CompanyDetails_activity company = next(posting, CompanyDetails_activity.class);
        assertEquals("西部钻探工程有限公司", text(company, R.id.title));
        assertEquals("1000-9999人", text(company, R.id.scale));
        // Idling the main looper runs the fragment transactions the company screen has posted, so
        // the tab fragments exist before fragment() looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment intro = fragment(company, introduce_fragment.class);
        // The introduction tab fills from a reply, so the industry field is polled until it is
        // set. Only after that is the introduction text checked, once.
        waitFor(() -> "石油天然气".equals(((TextView) intro.getView().findViewById(R.id.industry)).getText().toString()));
        assertEquals("从事石油钻井、固井和录井工程的专业化公司。", ((TextView) intro.getView().findViewById(R.id.lt_Introduction)).getText().toString());

        company.findViewById(R.id.lt_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView positions = fragment(company, position_fragment.class).getView().findViewById(R.id.listview);
        waitFor(() -> positions.getCount() == 3);
        // Builds row 1's view straight from the adapter, so the check does not depend on which
        // rows the ListView has laid out.
        assertEquals("司钻", ((TextView) positions.getAdapter().getView(1, null, positions).findViewById(R.id.tv_name)).getText().toString());
        tapRow(positions, 1);
        // Tapping a position row starts the posting screen for that job. The extra "102" ties row
        // 1 to the second seeded job.
        Intent opened = shadowOf(company).getNextStartedActivity();
        assertEquals(Position_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("id"));

        Fragment tab = fragment(company, position_fragment.class);
        // Detaching and then reattaching destroys and rebuilds the tab's view. A count of exactly
        // 3 afterwards shows the reload neither lost the rows nor appended them a second time.
        company.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        company.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        settle();
        assertEquals(3, ((ListView) tab.getView().findViewById(R.id.listview)).getCount());
    }

    @Test
    public void theCompanyPanelWaitsForThePosting() {
        Position_activity posting;
        synchronized (backend) { // the posting's reply waits until the panel has been tapped
            posting = start(Position_activity.class, new Intent().putExtra("id", "101"));
            posting.findViewById(R.id.lt_Company).performClick();
        }
        // Checked after the lock is released: the tap made before the posting's reply arrived must
        // not have started the company screen.
        assertTrue(shadowOf(posting).getNextStartedActivity() == null);
        // Lets the held-back reply finish before the test ends.
        settle();
    }

    /**
     * Counts the direct children of the fragment container that are VISIBLE. GONE and INVISIBLE
     * children both count as hidden, and an empty container gives 0.
     */
    private static int shownTabs(ActivityController<CompanyDetails_activity> company) {
        ViewGroup tabs = company.get().findViewById(R.id.fragment_far);
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void theCompanyProfileShowsOneTabAtATimeAfterARecreation() {
        Position_activity posting = openPosting(0);
        posting.findViewById(R.id.lt_Company).performClick();
        ActivityController<CompanyDetails_activity> company = nextControlled(posting, CompanyDetails_activity.class);
        // recreate destroys the activity and rebuilds it from saved state, fragments included.
        // Exactly one tab must be showing both after that and after switching tabs.
        company.recreate();
        settle();
        assertEquals(1, shownTabs(company));
        company.get().findViewById(R.id.lt_position).performClick();
        settle();
        assertEquals(1, shownTabs(company));
    }

    /** Logged in as user 1, the résumé dialog of the first posting with its list of résumés in. */
    private static Dialog resumeDialog(Position_activity posting) {
        posting.findViewById(R.id.lv_resume).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView resumes = dialog.findViewById(R.id.list);
        // The résumé list fills from a reply, so this waits for at least one row. Callers that
        // need a specific count wait again themselves.
        waitFor(() -> resumes.getCount() > 0);
        return dialog;
    }

    @Test
    public void applyingWithAResumeSendsItOnce() {
        APP.uuid = "1";
        Position_activity posting = openPosting(0);
        ListView resumes = resumeDialog(posting).findViewById(R.id.list);
        assertEquals("钻井工程师求职", ((TextView) resumes.getAdapter().getView(0, null, resumes).findViewById(R.id.tv_title)).getText().toString());
        // Tapping row 0 applies to the posting with the first résumé.
        tapRow(resumes, 0);
        waitFor(() -> "投递成功".equals(latestToast()));
        assertEquals("已投递", text(posting, R.id.lv_resume));
        // Index 0 assumes that the application made here is the first one in the applications
        // array.
        JSONObject application = backend.data.getJSONArray("applications").getJSONObject(0);
        assertEquals("1", application.getString("resume_id"));
        assertEquals("101", application.getString("recruitid"));

        Position_activity again = openPosting(0);
        assertEquals("已投递", text(again, R.id.lv_resume));
        // Kept for an identity check: if tapping the button of an already-applied posting opens no
        // new dialog, the latest dialog is still this one.
        Dialog before = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.lv_resume).performClick();
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFourthResumeIsRefused() {
        APP.uuid = "1";
        // Adds clones of the first seeded résumé with ids 2 and 3, giving user 1 three résumés, so
        // the add button is pressed at the limit.
        for (String id : new String[]{"2", "3"}) {
            JSONObject resume = (JSONObject) backend.data.getJSONArray("resumes").getJSONObject(0).clone();
            resume.put("id", id);
            backend.data.getJSONArray("resumes").add(resume);
        }
        Dialog dialog = resumeDialog(openPosting(0));
        // Waits for all three rows, so the add tap happens with the full list loaded.
        waitFor(() -> ((ListView) dialog.findViewById(R.id.list)).getCount() == 3);
        dialog.findViewById(R.id.add).performClick();
        assertEquals("一个用户只能存在三份简历！", latestToast());
    }

    @Test
    public void aDeletedPostingSaysSoAndCloses() {
        // "999" matches no seeded job, so the screen must report the deletion and finish itself.
        Position_activity posting = start(Position_activity.class, new Intent().putExtra("id", "999"));
        waitFor(posting::isFinishing);
        assertEquals("该职位已经被删除了", latestToast());
    }
}
