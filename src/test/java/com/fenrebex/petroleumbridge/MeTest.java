/*
 * Robolectric tests of the Me tab. Me.openMe sets a seeded user into the APP statics, opens
 * MainActivity on that tab and waits for the level text. Views are then checked by text and by the
 * resource id each drawable was created from. Some tests edit backend.data records before opening
 * to steer the page: all notices and news read, or user 1 marked as having applied. tips walks the
 * decor view tree to show the guide appears on the first opening only. Row tests read intents with
 * getNextStartedActivity, and the consultation tests map each row's title back to a "questions"
 * record through questionId.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.InfoActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.MarkActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.PublishActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.ResumeActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Setup.SetupActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.Enterpricse_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.experts.experts_activity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Me tab of the main screen: the profile summary, the guide, the login prompt, share and the links. */
public class MeTest extends AppTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Compares images by the resource id the drawable was built from, e.g. R.drawable.xiaox2i,
     * rather than by bitmap.
     */
    private static int picture(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** How many views over the screen show the guide's tip. */
    private static int tips(View view) {
        // Depth-first count: a view adds 1 when it is an ImageView whose drawable came from
        // R.mipmap.message2, and a group adds its children's counts; a decor view holding one such
        // tip returns 1.
        int found = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.message2 ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += tips(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    @Test
    public void theMePageShowsTheProfileBadgesAndTheUnreadMark() {
        // With the seeded unread notices and news, img shows xiaox2i, and user 1's record gives
        // the name, saying, "Lv 3" and the zhuanjiarenzheng and qiyerenzheng badges.
        MainActivity main = Me.openMe("1");
        assertEquals("钻井老王", text(main, R.id.name));
        assertEquals("安全第一，质量至上", text(main, R.id.saying));
        assertEquals("Lv 3", text(main, R.id.lv_grade));
        assertEquals(R.drawable.xiaox2i, picture(main, R.id.img));
        assertEquals(R.drawable.zhuanjiarenzheng, picture(main, R.id.tag2));
        assertEquals(R.drawable.qiyerenzheng, picture(main, R.id.tag3));
    }

    @Test
    public void withEverythingReadTheMarkIsPlainAndAnAppliedUserIsToldSo() {
        // Marks every notice and news record read and gives user 1 classificationwzzid "12" and
        // company 1, which switches img and both badges to their other drawables.
        for (String store : new String[]{"notices", "news"}) {
            for (Object o : backend.data.getJSONArray(store)) {
                ((JSONObject) o).put("read", 1);
            }
        }
        Me.record("users", "1").put("classificationwzzid", "12");
        Me.record("users", "1").put("company", 1);
        MainActivity main = Me.openMe("1");
        assertEquals(R.drawable.xiaox11, picture(main, R.id.img));
        assertEquals(R.drawable.zhuanja2, picture(main, R.id.tag2));
        assertEquals(R.drawable.qiyerenzheng2, picture(main, R.id.tag3));
        // For each row, a click must only toast "您已经申请过了哦" and start no activity.
        for (int row : new int[]{R.id.zhuanjia, R.id.qiye}) {
            main.findViewById(row).performClick();
            assertEquals("您已经申请过了哦", latestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void theGuideShowsOnceOnly() {
        // The first opening shows exactly one tip and sets the static APP.is_me_guide to "1"; a
        // second MainActivity in the same test then shows none.
        MainActivity first = Me.openMe("1");
        assertEquals(1, tips(first.getWindow().getDecorView()));
        assertEquals("1", APP.is_me_guide);
        MainActivity again = Me.openMe("1");
        assertEquals(0, tips(again.getWindow().getDecorView()));
    }

    @Test
    public void loggedOutItSaysSoAndAnyTapAsksToLogIn() {
        // With an empty uuid the name reads "未登录" and a row tap shows a prompt dialog. Its
        // upload_from_local button only dismisses it; the header's dialog pic_cancel finishes main
        // and starts LoginActivity.
        APP.uuid = "";
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", text(main, R.id.name));
        main.findViewById(R.id.mark).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.upload_from_local).performClick();
        assertTrue(!prompt.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.header).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }

    @Test
    public void shareSendsTheAppsPage() throws Exception {
        MainActivity main = Me.openMe("1");
        // The WX button shares; the poll waits for the "分享失败" toast before the recorded
        // ShareAction is read.
        main.findViewById(R.id.Sharegift).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.WX).performClick();
        waitFor(() -> latestToast() != null && latestToast().startsWith("分享失败"));
        ShareAction shared = ShareAction.getLast();
        assertEquals("石油桥APP", shared.getTitle());
        assertEquals(Connector.BASEHTTPURL + "index.php/Api/Share/index", shared.getTargetUrl());
        // Fetches the shared link with URL.openStream, so the Share/index page must be reachable
        // from the test and contain "石油桥".
        try (InputStream in = new URL(shared.getTargetUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("石油桥"));
        }
    }

    @Test
    public void everyRowOpensItsScreen() {
        MainActivity main = Me.openMe("1");
        // Pairs each row id with the activity it must start; header and information both lead to
        // InfoActivity.
        Object[][] rows = {{R.id.information, InfoActivity.class}, {R.id.header, InfoActivity.class},
                {R.id.zhuanjia, experts_activity.class}, {R.id.qiye, Enterpricse_activity.class},
                {R.id.question, ConsultingActivity.class}, {R.id.mark, MarkActivity.class},
                {R.id.publish, PublishActivity.class}, {R.id.resume, ResumeActivity.class},
                {R.id.bought, BoughtActivity.class}, {R.id.setup, SetupActivity.class},
                {R.id.message, MessageActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each row checks its own
            // start, and InfoActivity's must carry Leverl "3", the level shown as "Lv 3".
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            if (row[1] == InfoActivity.class) {
                assertEquals("3", started.getStringExtra("Leverl"));
            }
        }
    }

    @Test
    public void myConsultationsListTheUsersQuestions() {
        ConsultingActivity consulting = Me.open(R.id.question, ConsultingActivity.class);
        ListView list = consulting.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            String title = Markets.title(list, i);
            // Each row's title is mapped back to a question, whose userid must be "1"; an unknown
            // title fails inside questionId.
            assertEquals("1", Me.record("questions", questionId(title)).getString("userid"));
        }
    }

    @Test
    public void aConsultationRowOpensItsQuestion() {
        ConsultingActivity consulting = Me.open(R.id.question, ConsultingActivity.class);
        ListView list = consulting.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        problem_area_activity question = next(consulting, problem_area_activity.class);
        // Row 0 opens problem_area_activity with that question's id and type 2.
        assertEquals(questionId(Markets.title(list, 0)), question.getIntent().getStringExtra("id"));
        assertEquals(2, question.getIntent().getIntExtra("type", 0));
    }

    /**
     * Linear scan of the "questions" store returning the first record whose title matches, or an
     * AssertionError naming the title.
     */
    private static String questionId(String title) {
        for (Object o : backend.data.getJSONArray("questions")) {
            if (title.equals(((JSONObject) o).getString("title"))) {
                return ((JSONObject) o).getString("id");
            }
        }
        throw new AssertionError(title);
    }
}
