/*
 * Checks the answer screen, Comment_details, which is opened from a question, and the
 * reply-message screen, Comment_details2, which is started with a message id. Both show the
 * answer, its pictures and a paged list of comments. Each screen is treated as loaded once its
 * progressBar stops showing. Tests log in as the answer's writer or as another user, act through
 * the screen, then check the screen and the records in backend.data. On returning from another
 * screen, the comments are expected to reload from the first page.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.BottomScrollView;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.answer_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.changgeactivity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** An answer with its comments, opened from its question or from a reply message. */
public class AnswerTest extends ConsultTest {

    /** The first answer of the first question, from the start. */
    private Comment_details openAnswer() {
        problem_area_activity question = openQuestion(0);
        // Tapping the first answer row opens it, and the test waits until the answer screen's
        // progress bar is gone.
        shadowOf((ListView) question.findViewById(R.id.lv_Answer_list)).performItemClick(0);
        Comment_details answer = next(question, Comment_details.class);
        waitFor(() -> !answer.progressBar.isShowing());
        return answer;
    }

    /** The reply message id of the logged-in user, as the messages page opens it. */
    private static Comment_details2 openReply(String id) {
        // The id is a message id, not an answer id. Message "2" leads to answer "1".
        Comment_details2 reply = start(Comment_details2.class, new Intent().putExtra("id", id));
        waitFor(() -> !reply.progressBar.isShowing());
        return reply;
    }

    private static ListView comments(android.app.Activity answer) {
        return answer.findViewById(R.id.lv_Answer_list);
    }

    /** Row 1 (a comment with a picture) drawn in the view of row 0 (one without), as the list recycles it. */
    private static View recycledForPictures(ListView comments) {
        // Passing row 0's view into getView for row 1 mimics recycling. Row 1's gallery must be
        // shown again even though the reused view had it hidden.
        View pictureless = row(comments, 0);
        assertShown(false, pictureless.findViewById(R.id.gallery));
        return comments.getAdapter().getView(1, pictureless, comments);
    }

    /** Scrolls the screen to its end, which asks for the next page of comments. */
    private static void scrollDown(android.app.Activity answer) {
        BottomScrollView scroll = answer.findViewById(R.id.lv_scrollview);
        // Scrolling to the height of the scroll view's content reaches the bottom, which is what
        // requests the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    @Test
    public void anAnswerShowsItsTextPicturesAndComments() {
        Comment_details answer = openAnswer();
        assertEquals("井漏时如何选择堵漏材料？", text(answer, R.id.content));
        assertEquals("先判断漏层位置，再按漏速选择桥接堵漏材料。", text(answer, R.id.context));
        assertEquals("钻井老王", text(answer, R.id.nicname));
        // lv_collection holds the like count.
        assertEquals("1", text(answer, R.id.lv_collection));
        assertEquals(2, comments(answer).getCount());
        assertEquals("谢谢，按漏速选了材料，堵住了。", text(row(comments(answer), 0), R.id.lt_title));
        assertShown(true, row(comments(answer), 1).findViewById(R.id.gallery));
        assertShown(true, recycledForPictures(comments(answer)).findViewById(R.id.gallery));

        ((ViewGroup) answer.findViewById(R.id.question_griadview)).getChildAt(0).performClick();
        assertShown(true, answer.findViewById(R.id.parent));
        assertEquals("1/1", text(answer, R.id.lv_lunch));
        answer.onBackPressed();
        assertShown(false, answer.findViewById(R.id.parent));

        answer.findViewById(R.id.hedaer).performClick();
        // Tapping the header opens the writer's profile, passing the username extra.
        assertEquals("13800000001", next(answer, information.class).getIntent().getStringExtra("username"));
    }

    @Test
    public void aReturnReloadsTheFirstPageOfComments() {
        // Comments "3" to "6" are clones of comment "1", for six comments in all. The first page
        // shows five and the scroll loads the sixth.
        for (int id = 3; id <= 6; id++) {
            JSONObject comment = (JSONObject) record("comments", "1").clone();
            comment.put("id", String.valueOf(id));
            backend.data.getJSONArray("comments").add(comment);
        }
        login("1", "13800000001");
        Comment_details answer = openAnswer();
        assertEquals(5, comments(answer).getCount());
        scrollDown(answer);
        waitFor(() -> comments(answer).getCount() == 6);
        answer.findViewById(R.id.hedaer).performClick();
        // After the return, the list is back to five rows: the reload replaces the extra page
        // instead of appending to it.
        comeBack(answer);
        settle();
        assertEquals(5, comments(answer).getCount());

        Comment_details2 reply = openReply("2");
        scrollDown(reply);
        waitFor(() -> comments(reply).getCount() == 6);
        reply.findViewById(R.id.editText3).performClick();
        comeBack(reply);
        settle();
        assertEquals(5, comments(reply).getCount());
        // The reload must not add the answer's picture a second time.
        assertEquals(1, ((ViewGroup) reply.findViewById(R.id.question_griadview)).getChildCount());
    }

    @Test
    public void anAnswerIsLikedOnceAndKeepsItsCount() {
        login("3", "13800000003");
        Comment_details answer = openAnswer();
        answer.findViewById(R.id.lay_collection).performClick();
        // The second tap is refused with a toast. The reload after the return still shows 2, so
        // the count kept on the server is 2.
        toast("点赞成功");
        assertEquals("2", text(answer, R.id.lv_collection));
        answer.findViewById(R.id.lay_collection).performClick();
        toast("已经赞过啦！");
        comeBack(answer);
        waitFor(() -> !answer.progressBar.isShowing());
        assertEquals("2", text(answer, R.id.lv_collection));
    }

    @Test
    public void aCommentIsWrittenAndShown() {
        login("3", "13800000003");
        Comment_details answer = openAnswer();
        answer.findViewById(R.id.editText3).performClick();
        answer_activity write = next(answer, answer_activity.class);
        // The comment form is opened with type 1 from an answer. From a reply message it is type
        // 3, with the answer id.
        assertEquals(1, write.getIntent().getIntExtra("type", 0));
        ((TextView) write.findViewById(R.id.content)).setText("颗粒级配很重要。");
        write.findViewById(R.id.submit).performClick();
        toast("评论成功");
        comeBack(answer);
        waitFor(() -> comments(answer).getCount() == 3);
        // A new comment adds a news message for the writer, expected as the third entry.
        assertEquals("定向井老张评论了你的回答", backend.data.getJSONArray("news").getJSONObject(2).getString("title"));
    }

    @Test
    public void theWriterEditsAndDeletesTheAnswerOthersMayNot() {
        login("3", "13800000003");
        // A user other than the writer is not shown the edit and delete menu.
        assertShown(false, openAnswer().findViewById(R.id.poppullwiond));

        login("1", "13800000001");
        Comment_details answer = openAnswer();
        assertShown(true, answer.findViewById(R.id.poppullwiond));
        answer.findViewById(R.id.poppullwiond).performClick();
        popupEntry(R.id.id1);
        changgeactivity edit = next(answer, changgeactivity.class);
        ((TextView) edit.findViewById(R.id.content)).setText("按漏速选材料即可。");
        edit.findViewById(R.id.submit).performClick();
        toast("修改成功");
        // The edit shows on the answer screen without a reload, and it is saved to the stored
        // answer.
        assertEquals("按漏速选材料即可。", text(answer, R.id.context));
        assertEquals("按漏速选材料即可。", record("answers", "1").getString("content"));

        answer.findViewById(R.id.poppullwiond).performClick();
        popupEntry(R.id.id2);
        dialogTap(R.id.confirmTv);
        toast("删除成功");
        assertTrue(answer.isFinishing());
        assertNull(record("answers", "1"));
        // Deleting the answer also removes its comment.
        assertNull(record("comments", "1"));
    }

    @Test
    public void aReplyMessageShowsTheAnswerItIsAbout() {
        login("1", "13800000001");
        Comment_details2 reply = openReply("2");
        assertEquals("井漏时如何选择堵漏材料？", text(reply, R.id.content));
        assertEquals("先判断漏层位置，再按漏速选择桥接堵漏材料。", text(reply, R.id.context));
        assertEquals("1", text(reply, R.id.lv_collection));
        assertEquals(2, comments(reply).getCount());
        assertShown(true, recycledForPictures(comments(reply)).findViewById(R.id.gallery));
        ViewGroup pictures = reply.findViewById(R.id.question_griadview);
        assertEquals(1, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        assertShown(true, reply.findViewById(R.id.parent));

        reply.findViewById(R.id.lay_collection).performClick();
        toast("点赞成功");
        // The like lands on answer "1", the one message "2" refers to, and leaves answer "2"
        // unliked.
        assertTrue(record("answers", "1").getJSONArray("zan").contains("1"));
        assertTrue(record("answers", "2").getJSONArray("zan").isEmpty());

        reply.findViewById(R.id.editText3).performClick();
        answer_activity write = next(reply, answer_activity.class);
        assertEquals("1", write.getIntent().getStringExtra("id"));
        assertEquals(3, write.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void theWriterDeletesTheAnswerOfAReplyMessage() {
        login("1", "13800000001");
        Comment_details2 reply = openReply("2");
        assertShown(true, reply.findViewById(R.id.poppullwiond));
        reply.findViewById(R.id.poppullwiond).performClick();
        popupEntry(R.id.id2);
        dialogTap(R.id.confirmTv);
        toast("删除成功");
        assertNull(record("answers", "1"));
        // Only the referenced answer is deleted, and answer "2" stays.
        assertEquals("2", record("answers", "2").getString("id"));
    }

    @Test
    public void aMessageThatIsGoneTellsSoAndCloses() {
        login("1", "13800000001");
        // There is no message "99", so an alert is expected once loading ends.
        Comment_details2 reply = start(Comment_details2.class, new Intent().putExtra("id", "99"));
        waitFor(() -> !reply.progressBar.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is run after the positive button so that the finish it triggers has happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.isFinishing());
    }
}
