/*
 * Robolectric tests of MessageActivity and the screens it opens. message appends reply or
 * invitation records to backend "news" before a screen opens, so the lists load them. systemPage
 * reaches the system tab's fragment view through the pager's adapter, and icons are compared by
 * resource id. The tests cover system notices paging from 8 to 10 and reading as read on
 * reopening, the two expiry notices, replies opening the answer or the question, and invitations
 * opening the question. Me.follow keeps an ActivityController so the last test can pause and
 * resume the screen and see each long list start again.
 */
package com.fenrebex.petroleumbridge;

import static com.fenrebex.petroleumbridge.Markets.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.consulting.Comment_details2;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageDateActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.MessageSysActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.systemnew;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Messages (Me → 消息): the unread marks, the system and expiry notices, replies and invitations. */
public class MessagesTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int picture(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The system tab's page. */
    private static View systemPage(MessageActivity messages) {
        // Takes fragment 0 from the pager's FragmentPagerAdapter and returns its view.
        return ((FragmentPagerAdapter) ((ViewPager) messages.findViewById(R.id.pager)).getAdapter()).getItem(0).getView();
    }

    /** A reply (tab 2) or invitation (tab 3) for user 1 about question 2. */
    private static void message(String id, int tab, int type, String title) {
        // Every record targets uid "1" and problemid "2" with an empty answerid; the callers here
        // pass type equal to tab, 2 for a reply and 3 for an invitation.
        JSONObject message = new JSONObject();
        message.put("id", id);
        message.put("uid", "1");
        message.put("tab", tab);
        message.put("type", type);
        message.put("problemid", "2");
        message.put("answerid", "");
        message.put("times", "2026-12-17 08:00");
        message.put("title", title);
        message.put("count", "请看看这个问题");
        backend.data.getJSONArray("news").add(message);
    }

    @Test
    public void systemNoticesAreMarkedPagedOpenedAndReadAfterListing() throws Exception {
        MessageActivity messages = Me.open(R.id.message, MessageActivity.class);
        // img1 is the unread mark of the first tab; img3 stays INVISIBLE here, while adding an
        // invitation makes it VISIBLE in anInvitationOpensItsQuestion.
        waitFor(() -> messages.findViewById(R.id.img1).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, messages.findViewById(R.id.img3).getVisibility());
        View page = systemPage(messages);
        // While system notices are unread the xitong icon is xitong2; imageView8 shows daoqi.
        waitFor(() -> picture(page, R.id.xitong) == R.drawable.xitong2);
        assertEquals(R.drawable.daoqi, picture(page, R.id.imageView8));

        page.findViewById(R.id.sys).performClick();
        MessageSysActivity notices = next(messages, MessageSysActivity.class);
        ListView list = notices.findViewById(R.id.list);
        // First page 8 notices with 版本更新 on top; scrolling to the end loads 2 more, and row 0
        // opens systemnew showing its title, time and content.
        waitFor(() -> list.getCount() == 8);
        assertEquals("版本更新", title(list, 0));
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 10);
        shadowOf(list).performItemClick(0);
        systemnew notice = next(notices, systemnew.class);
        assertEquals("版本更新", text(notice, R.id.tv_title));
        assertEquals("2026-12-10 09:00", text(notice, R.id.tv_time));
        assertEquals("新版本修复了若干问题，欢迎更新体验。", text(notice, R.id.tv_content));

        // A new MainActivity and MessageActivity: after the listing, xitong must show
        // xitongtongzhi_11, while imageView8 keeps daoqi.
        MessageActivity back = Me.open(R.id.message, MessageActivity.class);
        View again = systemPage(back);
        waitFor(() -> picture(again, R.id.imageView8) == R.drawable.daoqi);
        assertEquals(R.drawable.xitongtongzhi_11, picture(again, R.id.xitong));
    }

    @Test
    public void expiryNoticesAreListedNewestFirst() {
        MessageActivity messages = Me.open(R.id.message, MessageActivity.class);
        View page = systemPage(messages);
        waitFor(() -> picture(page, R.id.imageView8) == R.drawable.daoqi);
        page.findViewById(R.id.timeup).performClick();
        MessageDateActivity notices = next(messages, MessageDateActivity.class);
        ListView list = notices.findViewById(R.id.list);
        // Exactly two expiry notices, 项目发布套餐已到期 first; row 1 opens systemnew with the other one's
        // title.
        waitFor(() -> list.getCount() == 2);
        assertEquals("项目发布套餐已到期", title(list, 0));
        shadowOf(list).performItemClick(1);
        assertEquals("设备租售套餐即将到期", text(next(notices, systemnew.class), R.id.tv_title));
    }

    @Test
    public void aCommentOpensTheAnswerAndAnAnswerOpensTheQuestion() {
        // The added reply joins the one already seeded, so the reply tab holds 2 with the new one
        // first. Row 1 opens Comment_details2 with id "2", and row 0 opens question 2.
        message("3", 2, 2, "测井小李回答了你的问题");
        MessageActivity messages = Me.open(R.id.message, MessageActivity.class);
        ListView list = Me.list(messages, 1);
        waitFor(() -> list.getCount() == 2);
        assertEquals("测井小李回答了你的问题", title(list, 0));
        shadowOf(list).performItemClick(1);
        Comment_details2 answer = next(messages, Comment_details2.class);
        assertEquals("2", answer.getIntent().getStringExtra("id"));
        waitFor(() -> "井漏时如何选择堵漏材料？".equals(text(answer, R.id.content)));

        shadowOf(list).performItemClick(0);
        problem_area_activity question = next(messages, problem_area_activity.class);
        waitFor(() -> Me.record("questions", "2").getString("title").equals(text(question, R.id.lv_title)));
    }

    @Test
    public void anInvitationOpensItsQuestion() {
        // Adding an invitation makes img3 visible; its row opens question 2 with type 1.
        message("3", 3, 3, "测井小李邀请你回答问题");
        MessageActivity messages = Me.open(R.id.message, MessageActivity.class);
        waitFor(() -> messages.findViewById(R.id.img3).getVisibility() == View.VISIBLE);
        ListView list = Me.list(messages, 2);
        assertEquals("测井小李邀请你回答问题", title(list, 0));
        shadowOf(list).performItemClick(0);
        problem_area_activity question = next(messages, problem_area_activity.class);
        assertEquals(1, question.getIntent().getIntExtra("type", 0));
        waitFor(() -> Me.record("questions", "2").getString("title").equals(text(question, R.id.lv_title)));
    }

    @Test
    public void longReplyAndInvitationListsStartAgainAtTheirFirstPageOnReturn() throws Exception {
        // Loop i = 20..27 adds 8 replies (ids 20 to 27) and 8 invitations (ids 30 to 37). Id 38
        // makes 9 invitations, and with the seeded reply there are also 9 replies, one more than a
        // page of 8.
        for (int i = 20; i < 28; i++) {
            message("" + i, 2, 2, "测井小李回答了你的问题");
            message("" + (i + 10), 3, 3, "测井小李邀请你回答问题");
        }
        message("38", 3, 3, "测井小李邀请你回答问题");
        MainActivity main = Me.openMe("1");
        main.findViewById(R.id.message).performClick();
        // Builds the started MessageActivity as a controller, so its pause and resume can be
        // driven below.
        ActivityController<MessageActivity> messages = Me.follow(main, MessageActivity.class);
        for (int tab = 1; tab <= 2; tab++) {
            ListView list = Me.list(messages.get(), tab);
            waitFor(() -> list.getCount() == 8);
            // Both tabs reload on resume: load-more waits until no reply is outstanding.
            settle();
            scrollToEnd(list);
            // Load-more fetches the ninth row of the current tab.
            waitFor(() -> list.getCount() == 9);
            // Back from a message, the list starts again at its first page.
            messages.pause().resume();
            waitFor(() -> list.getCount() == 8);
        }
    }
}
