/*
 * Drives the résumé screens under Robolectric and checks both what they show and the records left
 * in backend.data afterwards. Records are seeded or changed in place before a screen opens,
 * because the screens read their data when they open. openResume and save are the shared steps:
 * the first opens résumé "1" with a filled job expectation and waits until it has loaded, the
 * second saves it and waits for the upload toast. After a sub-screen finishes, a pause and resume
 * of the résumé screen is what makes it show the change.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.changeResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.expect;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.AddWorkExperienceActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.BasicInfoActiivty;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My résumés (Me → 我的简历): the list, adding, deleting, publishing, editing one, the positions applied to. */
public class ResumesTest extends AppTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * List items may be beans or maps, so fastjson's toJSON turns either into a JSONObject before
     * the "title" key is read.
     */
    private static String rowTitle(ListView list, int position) {
        return ((JSONObject) JSONObject.toJSON(list.getItemAtPosition(position))).getString("title");
    }

    @Test
    public void theListShowsTheUsersResumesAndAddOpensTheFormUpToThree() {
        ResumeActivity resumes = Me.open(R.id.resume, ResumeActivity.class);
        ListView list = Me.list(resumes, 0);
        // One seeded résumé is expected. With fewer than three, the add button opens the fill form
        // with type "2".
        assertEquals(1, list.getCount());
        assertEquals("钻井工程师求职", rowTitle(list, 0));
        resumes.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.add).performClick();
        assertEquals("2", next(resumes, FillResumeActivity.class).getIntent().getStringExtra("type"));

        // Two clones of résumé "1" with ids "2" and "3" bring the count to three, the limit
        // checked below. Each record is cloned before its id is set, so record "1" keeps its own
        // id.
        for (String id : new String[]{"2", "3"}) {
            JSONObject copy = (JSONObject) Me.record("resumes", "1").clone();
            copy.put("id", id);
            backend.data.getJSONArray("resumes").add(copy);
        }
        ResumeActivity full = Me.open(R.id.resume, ResumeActivity.class);
        ListView three = Me.list(full, 0);
        // A newly opened list fills asynchronously, so the test waits for all three rows before
        // tapping add.
        waitFor(() -> three.getCount() == 3);
        full.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.add).performClick();
        assertEquals("新建简历不能超过三份！", latestToast());
        // At the limit only the toast appears, and no screen is started.
        assertNull(shadowOf(full).getNextStartedActivity());
    }

    @Test
    public void publishingTogglesAndDeletingRemoves() {
        ResumeActivity resumes = Me.open(R.id.resume, ResumeActivity.class);
        ListView list = Me.list(resumes, 0);
        // Every long press opens a new dialog, so the dialog is looked up again after each press
        // rather than reused.
        Me.longPress(list, 0);
        TextView push = ShadowDialog.getLatestDialog().findViewById(R.id.push);
        // The seeded résumé is public, so the first label offered is the one that withdraws it.
        // Tapping it sets is_public to "0", and the next tap sets it back to "1".
        assertEquals("取消公开", push.getText().toString());
        push.performClick();
        waitFor(() -> "取消公开成功！".equals(latestToast()));
        assertEquals("0", Me.record("resumes", "1").getString("is_public"));
        Me.longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.push).performClick();
        waitFor(() -> "公开成功！".equals(latestToast()));
        assertEquals("1", Me.record("resumes", "1").getString("is_public"));

        Me.longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.clean).performClick();
        waitFor(() -> "删除成功！".equals(latestToast()));
        // The toast comes before the list refresh, so the row count is awaited separately before
        // the record is checked.
        waitFor(() -> list.getCount() == 0);
        assertNull(Me.record("resumes", "1"));
    }

    /** The seeded résumé with a job expectation, opened from its row, once loaded. */
    private static ActivityController<changeResumeActivity> openResume() {
        // The expectation fields are written into the stored record before the list opens, so the
        // detail screen loads them.
        JSONObject seeded = Me.record("resumes", "1");
        seeded.put("position", "钻井工程师");
        seeded.put("workplace", "新疆克拉玛依市");
        seeded.put("jobtype", "全职");
        seeded.put("salary", "8000-10000");
        ResumeActivity resumes = Me.open(R.id.resume, ResumeActivity.class);
        shadowOf(Me.list(resumes, 0)).performItemClick(0);
        ActivityController<changeResumeActivity> screen = Me.follow(resumes, changeResumeActivity.class);
        // The position text appears only once the detail request has answered, so it serves as the
        // signal that loading is done.
        waitFor(() -> "钻井工程师".equals(text(screen.get(), R.id.jobExpectedTv)));
        return screen;
    }

    /** Saves the résumé under its title. */
    private static void save(changeResumeActivity resume) {
        resume.findViewById(R.id.saveIcon).performClick();
        // Saving raises a dialog, and the test tap on pic_cancel in that dialog is what leads to
        // the "上传成功" toast that the helper waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        waitFor(() -> "上传成功".equals(latestToast()));
    }

    @Test
    public void editingTheExpectationKeepsPositionAndWorkplaceApart() {
        ActivityController<changeResumeActivity> screen = openResume();
        changeResumeActivity resume = screen.get();
        // The second line joins workplace and job type with "  |  ", which shows the two values
        // stored apart.
        assertEquals("新疆克拉玛依市  |  全职", text(resume, R.id.jobschool));

        resume.findViewById(R.id.jobExpectedEditTv).performClick();
        // The expectation form opens prefilled: position in worlk and place in address.
        expect edit = next(resume, expect.class);
        assertEquals("钻井工程师", text(edit, R.id.worlk));
        assertEquals("新疆克拉玛依市", text(edit, R.id.address));
        ((EditText) edit.findViewById(R.id.worlk)).setText("定向井工程师");
        edit.findViewById(R.id.btn).performClick();
        assertEquals(true, edit.isFinishing());
        // The edited position reaches the résumé screen only through this pause and resume.
        screen.pause().resume();
        assertEquals("定向井工程师", text(resume, R.id.jobExpectedTv));

        save(resume);
        // After saving, only position has changed. Workplace and title keep their earlier values.
        assertEquals("定向井工程师", Me.record("resumes", "1").getString("position"));
        assertEquals("新疆克拉玛依市", Me.record("resumes", "1").getString("workplace"));
        assertEquals("钻井工程师求职", Me.record("resumes", "1").getString("title"));
    }

    @Test
    public void theBasicInfoIsEditedWithoutPickingTheWorkYearsAgain() {
        ActivityController<changeResumeActivity> screen = openResume();
        changeResumeActivity resume = screen.get();
        resume.findViewById(R.id.basicInfoEditTv).performClick();
        BasicInfoActiivty basic = next(resume, BasicInfoActiivty.class);
        ((EditText) basic.findViewById(R.id.emailEt)).setText("dali@example.com");
        basic.findViewById(R.id.bt).performClick();
        assertEquals(true, basic.isFinishing());
        screen.pause().resume();
        save(resume);
        assertEquals("dali@example.com", Me.record("resumes", "1").getString("email"));
        // The saved workyear must still read 5, even though the work-years field was never touched
        // on the form.
        assertEquals(5, Me.record("resumes", "1").getIntValue("workyear"));
    }

    @Test
    public void theLastWorkEntryDeletedIsGoneOnTheServerToo() {
        JSONObject work = new JSONObject();
        work.put("positionname", "司钻");
        work.put("salary", "6000");
        // The work entry is added to the seeded record before openResume, so the list loads it as
        // its only entry.
        Me.record("resumes", "1").getJSONArray("workexperience").add(work);
        ActivityController<changeResumeActivity> screen = openResume();
        changeResumeActivity resume = screen.get();
        ListView entries = resume.findViewById(R.id.workExperienceListView);
        waitFor(() -> entries.getCount() == 1);
        // The click goes straight to the ListView rather than through its shadow; the position
        // argument of 0 picks the single entry.
        entries.performItemClick(null, 0, 0);
        // In AddWorkExperienceActivity the test taps tvTitle, which removes the entry.
        next(resume, AddWorkExperienceActivity.class).findViewById(R.id.tvTitle).performClick();
        // The empty list shows only after the screen resumes, and saving it must then send an
        // empty array.
        screen.pause().resume();
        assertEquals(0, entries.getCount());
        save(resume);
        assertEquals(0, Me.record("resumes", "1").getJSONArray("workexperience").size());
    }

    @Test
    public void thePositionsAppliedToOpenTheirPosting() {
        JSONObject application = new JSONObject();
        application.put("uid", "1");
        application.put("resume_id", "1");
        application.put("resumetitle", "钻井工程师求职");
        application.put("recruitid", "102");
        // The application links user "1" and résumé "1" to posting "102". The applied-to list is
        // the second list, index 1.
        backend.data.getJSONArray("applications").add(application);
        ResumeActivity resumes = Me.open(R.id.resume, ResumeActivity.class);
        ListView list = Me.list(resumes, 1);
        // Running the main looper lays out the rows, because getChildAt returns only views that
        // are already drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("司钻", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The row pairs a posting's name with "投递简历：" plus the résumé title, and a click opens
        // Position_activity with the recruitid as "id".
        assertEquals("投递简历：钻井工程师求职", ((TextView) list.getChildAt(0).findViewById(R.id.tv_resume)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals("102", next(resumes, Position_activity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void thePositionsAppliedToLoadTheirSecondPageOnScroll() throws Exception {
        // Nine applications, 101 through 109. The first page holds eight of them, and scrolling to
        // the end fetches the ninth as row 8.
        for (int id = 101; id <= 109; id++) {
            JSONObject application = new JSONObject();
            application.put("uid", "1");
            application.put("resume_id", "1");
            application.put("resumetitle", "钻井工程师求职");
            application.put("recruitid", "" + id);
            backend.data.getJSONArray("applications").add(application);
        }
        ListView list = Me.list(Me.open(R.id.resume, ResumeActivity.class), 1);
        assertEquals(8, list.getCount());
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 9);
        assertEquals("钻井工程师", ((JSONObject) JSONObject.toJSON(list.getItemAtPosition(8))).getString("name"));
    }
}
