/*
 * Walks from the home page to a project publisher's profile screen and checks what it shows and
 * what its buttons do. Results are read from the test backend and from the chat SDK's contact and
 * conversation state. openProfile logs in through the real login screen, then goes home, projects,
 * first offer, publisher name, waiting at each step for data, so every profile test starts from
 * the same logged-in path. menu reaches the profile's popup through reflection on a private field.
 * One test logs in a second time as the other user to read the invitations stored on the receiving
 * side.
 */
package com.fenrebex.petroleumbridge;

import static com.fenrebex.petroleumbridge.Markets.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleasedActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.activity.ChangeNameActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.toolclass.activity.projectActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.shebeiaactivity;
import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** A publisher's profile, opened from their name on a project: their releases, friend, blacklist, report, remark, chat. */
public class ProfileTest extends AppTest {

    /**
     * Fills the login form and waits until the login screen finishes, so callers open the next
     * screen only after the login flow has run.
     */
    private static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
    }

    /** Logged in as 钻井老王: home → projects → the first offer (测井小李's) → the publisher's name. */
    private static information openProfile() {
        logIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.entry_project).performClick();
        ProjectReleasedActivity market = next(main, ProjectReleasedActivity.class);
        // The offered tab's fragment is index 0 in the manager. Its list fills from a reply, hence
        // the wait before tapping.
        ListView list = market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv_i_have_project);
        waitFor(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(0);
        ProjectDetailActivity detail = next(market, ProjectDetailActivity.class);
        // The publisher name starts empty and is filled once the details arrive, so the tap waits
        // for a non-empty name.
        waitFor(() -> !"".equals(((TextView) detail.findViewById(R.id.nikname)).getText().toString()));
        detail.findViewById(R.id.nikname).performClick();
        information profile = next(detail, information.class);
        // The profile also loads its user from a reply. The helper returns only once the expected
        // name is shown.
        waitFor(() -> "测井小李".equals(text(profile, R.id.name)));
        return profile;
    }

    /** Opens the profile's menu (更多) and taps its item. */
    private static void menu(information profile, int item) throws Exception {
        profile.findViewById(R.id.more).performClick();
        // Reads the popup from the private field literally named PopupWindow. If that field is
        // renamed, every menu call fails with NoSuchFieldException.
        Field popup = information.class.getDeclaredField("PopupWindow");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(profile)).getContentView().findViewById(item).performClick();
    }

    /**
     * Reads a TextView's current text on the profile. A view that is not a TextView fails with a
     * ClassCastException.
     */
    private static String text(information profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserAndPagesTheirEquipmentAndProjects() throws Exception {
        information profile = openProfile();
        assertEquals("Lv 1", text(profile, R.id.lv_grade));
        assertEquals("24", text(profile, R.id.push));

        profile.findViewById(R.id.publish).performClick();
        projectActivity equipment = next(profile, projectActivity.class);
        ListView list = equipment.findViewById(R.id.list);
        // The first page holds ten rows and scrolling to the end loads two more, so the seed gives
        // this user twelve equipment items.
        waitFor(() -> list.getCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 12);
        shadowOf(list).performItemClick(0);
        Goods_details_activity item = next(equipment, Goods_details_activity.class);
        // The detail screen must show the title of the row that was tapped, read from the list
        // through Markets.title.
        waitFor(() -> title(list, 0).equals(((TextView) item.findViewById(R.id.lv_title)).getText().toString()));

        profile.findViewById(R.id.project).performClick();
        shebeiaactivity projects = next(profile, shebeiaactivity.class);
        ListView list2 = projects.findViewById(R.id.list);
        waitFor(() -> list2.getCount() == 10);
        scrollToEnd(list2);
        waitFor(() -> list2.getCount() == 12);
        assertEquals(9, list2.getSelectedItemPosition());  // the list keeps its place
        // Row 11 is the last row loaded by paging, so this shows that appended rows open the right
        // project.
        shadowOf(list2).performItemClick(11);
        ProjectDetailActivity project = next(projects, ProjectDetailActivity.class);
        waitFor(() -> title(list2, 11).equals(((TextView) project.findViewById(R.id.lv_title)).getText().toString()));
    }

    @Test
    public void anExpertsProfileCountsTheirAnswersAndAdoptions() {
        logIn("13800000001", "123456");
        // Opens the profile by username alone, skipping the project path, so the screen's own
        // lookup by that extra is what gets exercised.
        information profile = start(information.class, new Intent().putExtra("username", "13800000003"));
        waitFor(() -> "定向井老张".equals(text(profile, R.id.name)));
        // The answer and adoption counters are checked as the strings the screen shows.
        assertEquals("2", text(profile, R.id.answer));
        assertEquals("1", text(profile, R.id.adbout));
        assertEquals("注册时间2025-01-08 09:15", text(profile, R.id.saying));
    }

    @Test
    public void aFriendRequestReachesTheOtherUserAndTheBlacklistKeepsThem() {
        information profile = openProfile();
        profile.findViewById(R.id.add_to_user).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edittext)).setText("我是老王");
        // The positive button sends the request with the reason typed into the dialog.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "发送成功，等待对方验证".equals(latestToast()));

        profile.findViewById(R.id.add_to_blacklist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已加入黑名单".equals(latestToast()));
        // The blacklist is checked in the chat SDK's contact manager, not in the backend.
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains("13800000002"));

        // Logging in as the other user lets the invitation store be read on the receiving side.
        // Exactly one entry, with sender and reason kept, shows the request was stored once.
        logIn("13800000002", "654321");
        // The DAO takes the still-open profile activity as its context.
        List<InviteMessage> invitations = new InviteMessgeDao(profile).getMessagesList();
        assertEquals(1, invitations.size());
        assertEquals("13800000001", invitations.get(0).getFrom());
        assertEquals("我是老王", invitations.get(0).getReason());
    }

    @Test
    public void aReportCountsOnceAndTheRemarkNamesTheChat() throws Exception {
        information profile = openProfile();
        // The first report raises the shown report count to 1. The second tap below must only
        // produce the already-reported toast, so a report counts once.
        menu(profile, R.id.id1);
        waitFor(() -> "1".equals(text(profile, R.id.beijubao)));
        assertEquals("举报成功", latestToast());
        menu(profile, R.id.id1);
        waitFor(() -> "您已经举报过了".equals(latestToast()));

        // The remark item opens ChangeNameActivity, where the new name is typed and saved.
        menu(profile, R.id.id2);
        ChangeNameActivity remark = next(profile, ChangeNameActivity.class);
        ((EditText) remark.findViewById(R.id.name)).setText("小李测井");
        remark.findViewById(R.id.save).performClick();
        // Saving finishes the remark screen at once, without a wait.
        assertTrue(remark.isFinishing());

        profile.findViewById(R.id.chat).performClick();
        ChatActivity chat = next(profile, ChatActivity.class);
        // The chat's title must be the remark just saved, not the publisher's nickname.
        assertEquals("小李测井", chat.getTitle().toString());
    }

    @Test
    public void theMarkTileListsTheUsersQuestions() {
        information profile = openProfile();
        profile.findViewById(R.id.mark).performClick();
        ConsultingActivity consulting = next(profile, ConsultingActivity.class);
        ListView list = consulting.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 2);
        // Idling lays out the rows, because getChildAt returns only laid-out rows and would give
        // null before layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测井曲线异常怎么判断？", ((TextView) list.getChildAt(0).findViewById(R.id.lt_context)).getText().toString());
        assertEquals("测井小李", ((TextView) list.getChildAt(0).findViewById(R.id.lt_name)).getText().toString());
        // Row 1 is checked for its category label and its answer count, so both rows' fields are
        // covered.
        assertEquals("钻井技术-井控", ((TextView) list.getChildAt(1).findViewById(R.id.lv_classification)).getText().toString());
        assertEquals("2人回答", ((TextView) list.getChildAt(1).findViewById(R.id.lv_huida)).getText().toString());
    }
}
