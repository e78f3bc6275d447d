/*
 * Exercises one question screen, problem_area_activity, reached through openQuestion(0), the first
 * row of the all-questions list. In the seeded data that row is question 1, asked by user 2. Most
 * tests call login first because the controls shown depend on the user: the asker gets the menu,
 * the adopt buttons and the invite action, and everyone else gets the answer action. Each action
 * is checked through its toast, through the screen's own views, and through the records in
 * backend.data: answers, questions and news.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.answer_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.changgeactivity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.invitation_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A question: its text, pictures and answers; collecting, liking, adopting, editing, deleting, answering, inviting, sharing. */
public class QuestionTest extends ConsultTest {

    /**
     * row builds a fresh row from the adapter's current data, so tests call it again after each
     * action instead of keeping the earlier view.
     */
    private static ListView answers(problem_area_activity question) {
        return question.findViewById(R.id.lv_Answer_list);
    }

    /** The message put last. */
    private static JSONObject lastNews() {
        // New messages go on the end of news, so the last element is the one put by the most
        // recent action.
        return backend.data.getJSONArray("news").getJSONObject(backend.data.getJSONArray("news").size() - 1);
    }

    @Test
    public void aQuestionShowsItsTextPicturesAndAnswers() {
        problem_area_activity question = openQuestion(0);
        assertEquals("井漏时如何选择堵漏材料？", text(question, R.id.lv_title));
        assertEquals("测井小李", text(question, R.id.lv_name));
        assertEquals("三开井段发生失返性漏失，请问堵漏材料怎么选？", text(question, R.id.lv_context));
        assertEquals(2, answers(question).getCount());
        assertEquals("先判断漏层位置，再按漏速选择桥接堵漏材料。", text(row(answers(question), 0), R.id.lt_title));
        // On an answer row, lv_collection holds the like count, which is seeded at 1 for this
        // answer.
        assertEquals("1", text(row(answers(question), 0), R.id.lv_collection));

        GridView pictures = question.findViewById(R.id.question_griadview);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping picture 2 of the two opens the full-size viewer at that picture, which the 2/2
        // counter shows.
        shadowOf(pictures).performItemClick(1);
        assertShown(true, question.findViewById(R.id.parent));
        assertEquals("2/2", text(question, R.id.lv_lunch));
        // Back closes the picture viewer without finishing the activity.
        question.onBackPressed();
        assertShown(false, question.findViewById(R.id.parent));
        assertTrue(!question.isFinishing());

        // The avatar of answer row 0 opens its author's information screen, found by phone: user
        // 1.
        row(answers(question), 0).findViewById(R.id.htderde).performClick();
        assertEquals("13800000001", next(question, information.class).getIntent().getStringExtra("username"));
    }

    @Test
    public void theQuestionIsCollectedAndUncollected() {
        // The collect button toggles: each tap flips the label between collect and collected and
        // gives a matching toast.
        login("1", "13800000001");
        problem_area_activity question = openQuestion(0);
        assertEquals("收藏", text(question.findViewById(R.id.lay_collection), R.id.lv_collection));
        question.findViewById(R.id.lay_collection).performClick();
        toast("收藏成功");
        assertEquals("已收藏", text(question.findViewById(R.id.lay_collection), R.id.lv_collection));
        question.findViewById(R.id.lay_collection).performClick();
        toast("取消收藏成功！");
        assertEquals("收藏", text(question.findViewById(R.id.lay_collection), R.id.lv_collection));
    }

    @Test
    public void anAnswerIsLikedOnce() {
        login("3", "13800000003");
        problem_area_activity question = openQuestion(0);
        // User 3 likes answer row 0, which takes the count from 1 to 2. A second tap only gives
        // the already-liked toast.
        row(answers(question), 0).findViewById(R.id.collection).performClick();
        toast("点赞成功");
        // The new count shows only after the list is rebound, so the row is rebuilt inside the
        // wait.
        waitFor(() -> "2".equals(text(row(answers(question), 0), R.id.lv_collection)));
        row(answers(question), 0).findViewById(R.id.collection).performClick();
        toast("已经赞过啦！");
    }

    @Test
    public void theAskerAdoptsAnAnswer() {
        login("2", "13800000002");
        problem_area_activity question = openQuestion(0);
        // Only the asker sees the menu button and the adopt buttons.
        assertShown(true, question.findViewById(R.id.poppullwiond));
        assertShown(true, row(answers(question), 1).findViewById(R.id.shifucania));
        // Adopting answer row 1 labels that row as adopted, hides the adopt button on row 0 and
        // hides the menu.
        row(answers(question), 1).findViewById(R.id.shifucania).performClick();
        toast("采纳成功");
        waitFor(() -> "已采纳".equals(text(row(answers(question), 1), R.id.shifucania)));
        assertShown(false, row(answers(question), 0).findViewById(R.id.shifucania));
        assertShown(false, question.findViewById(R.id.poppullwiond));
        // The adoption is stored as abopt 1 on answer 2 in the store.
        assertEquals("1", record("answers", "2").getString("abopt"));
    }

    @Test
    public void theAskerEditsTheQuestion() {
        login("2", "13800000002");
        problem_area_activity question = openQuestion(0);
        question.findViewById(R.id.poppullwiond).performClick();
        // In the asker's popup menu, entry id1 edits the question and id2 deletes it.
        popupEntry(R.id.id1);
        changgeactivity edit = next(question, changgeactivity.class);
        // Submitting with empty content sets an error on the field, and the screen stays open.
        edit.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空", ((TextView) edit.findViewById(R.id.content)).getError().toString());
        ((TextView) edit.findViewById(R.id.content)).setText("用了桥塞还是漏。");
        edit.findViewById(R.id.submit).performClick();
        toast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("用了桥塞还是漏。", record("questions", "1").getString("content"));
        // The question screen shows the new text without being reopened.
        assertEquals("用了桥塞还是漏。", text(question, R.id.lv_context));
    }

    @Test
    public void theAskerDeletesTheQuestion() {
        login("2", "13800000002");
        problem_area_activity question = openQuestion(0);
        question.findViewById(R.id.poppullwiond).performClick();
        popupEntry(R.id.id2);
        // Deletion asks for confirmation first, and confirmTv accepts it.
        dialogTap(R.id.confirmTv);
        toast("删除成功");
        assertTrue(question.isFinishing());
        assertNull(record("questions", "1"));
        // Deleting the question also removes its answers from the store, answer 1 among them.
        assertNull(record("answers", "1"));
    }

    @Test
    public void anotherUserMayNotAdoptOrDeleteButAnswers() {
        login("1", "13800000001");
        problem_area_activity question = openQuestion(0);
        assertShown(false, question.findViewById(R.id.poppullwiond));
        assertShown(false, row(answers(question), 1).findViewById(R.id.shifucania));
        // For anyone but the asker this button reads answer question; for the asker it reads
        // invite answer, as in the invite test.
        assertEquals("回答问题", text(question, R.id.textView15));

        question.findViewById(R.id.lv_answer).performClick();
        answer_activity answer = next(question, answer_activity.class);
        assertEquals("井漏时如何选择堵漏材料？", text(answer, R.id.title));
        ((TextView) answer.findViewById(R.id.content)).setText("先测漏速再定材料。");
        answer.findViewById(R.id.submit).performClick();
        toast("回答成功");
        assertTrue(answer.isFinishing());
        // comeBack resumes the question screen as if the answer screen had just closed; the answer
        // list reaching three rows depends on that resume.
        comeBack(question);
        waitFor(() -> answers(question).getCount() == 3);
        // The new answer is stored with id 8, and a news entry for the asker, uid 2, carries the
        // answered-your-question notice.
        assertEquals("先测漏速再定材料。", record("answers", "8").getString("content"));
        assertEquals("2", lastNews().getString("uid"));
        assertEquals("钻井老王回答了你的问题", lastNews().getString("title"));
    }

    @Test
    public void aLoggedOutUserCannotAnswer() {
        // With no login call, submitting an answer gives the log-in-first toast and the answer
        // screen stays open.
        problem_area_activity question = openQuestion(0);
        question.findViewById(R.id.lv_answer).performClick();
        answer_activity answer = next(question, answer_activity.class);
        ((TextView) answer.findViewById(R.id.content)).setText("先测漏速再定材料。");
        answer.findViewById(R.id.submit).performClick();
        toast("请先登录");
        assertTrue(!answer.isFinishing());
    }

    @Test
    public void theAskerInvitesAUserToAnswer() {
        login("2", "13800000002");
        problem_area_activity question = openQuestion(0);
        assertEquals("邀请回答", text(question, R.id.textView15));
        question.findViewById(R.id.lv_answer).performClick();
        invitation_activity invite = next(question, invitation_activity.class);
        ((TextView) invite.findViewById(R.id.editText)).setText("没有这个人");
        invite.findViewById(R.id.search).performClick();
        waitFor(() -> !invite.progressBar.isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) invite.findViewById(R.id.editText)).setText("老");
        invite.findViewById(R.id.search).performClick();
        ListView users = invite.findViewById(R.id.lv_invitation);
        waitFor(() -> users.getCount() == 2);
        // Row 1 of the two users matching the search is user 3. Inviting changes only that row's
        // button, and binding row 0 into the same view shows the plain invite label again.
        View laozhang = row(users, 1);
        laozhang.findViewById(R.id.btn).performClick();
        assertEquals("已邀请", text(laozhang, R.id.btn));
        assertEquals("邀请", text(users.getAdapter().getView(0, laozhang, users), R.id.btn));
        toast("发送邀请成功");
        assertTrue(invite.isFinishing());
        JSONObject invitation = lastNews();
        assertEquals("3", invitation.getString("uid"));
        assertEquals("1", invitation.getString("problemid"));
        // The invitation is a news entry for user 3 about question 1, with tab 3.
        assertEquals(3, invitation.getIntValue("tab"));
    }

    @Test
    public void theQuestionIsSharedWithItsLinkAndFirstPicture() {
        problem_area_activity question = openQuestion(0);
        question.findViewById(R.id.iv_share).performClick();
        // WX picks the share target. The share here ends with a toast starting with the
        // share-failed text, and the test inspects the last ShareAction after that toast.
        dialogTap(R.id.WX);
        waitFor(() -> latestToast() != null && latestToast().startsWith("分享失败"));
        ShareAction shared = ShareAction.getLast();
        assertEquals("井漏时如何选择堵漏材料？", shared.getTitle());
        assertEquals(Connector.BASEHTTPURL + "home/wap/question/id/1", shared.getTargetUrl());
        // The link is the question's wap page under Connector.BASEHTTPURL, and the image is the
        // question's first picture under Connector.lll.
        assertEquals(Connector.lll + "uploads/banner1.png", shared.getMedia().getImageUrl());
    }

    @Test
    public void aDeletedQuestionTellsSoAndCloses() {
        // Question 1 is removed before the screen starts, so the load finds nothing and the
        // positive button of the alert finishes the screen.
        backend.data.getJSONArray("questions").remove(record("questions", "1"));
        // Extra type 2 opens the screen by question id, and type 1 below opens it by message id,
        // with 99 not in the store.
        problem_area_activity question = start(problem_area_activity.class,
                new Intent().putExtra("id", "1").putExtra("type", 2));
        waitFor(() -> !question.progressBar.isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(question.isFinishing());

        // From a message that is gone, answered with the text "没有该消息".
        problem_area_activity message = start(problem_area_activity.class,
                new Intent().putExtra("id", "99").putExtra("type", 1));
        waitFor(() -> !message.progressBar.isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(message.isFinishing());
    }
}
