/*
 * Checks the collections screen opened from the Me page, which has one list per collected kind in
 * five tabs. In tab order these are equipment, jobs, projects, questions and headlines. Tests add
 * entries to backend.data (uid, type, id) or remove records from it, then open MarkActivity. They
 * check that rows match the backend records and that a tap opens the matching detail page with the
 * item's id. They also check that a long-press delete removes the entry from both the list and the
 * backend, and that each tab pages on scroll and returns to its first page on resume.
 */
package com.fenrebex.petroleumbridge;

import static com.fenrebex.petroleumbridge.Markets.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.MarkActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My collections (Me → 我的收藏): the five kinds the stars collect, opened, deleted and paged. */
public class CollectionsTest extends AppTest {

    /**
     * Appends an entry for user 1 straight to the backend's collections array. type is a kind code
     * as a string: the paging test adds headlines with "1".
     */
    private static void collect(String type, String id) {
        JSONObject entry = new JSONObject();
        entry.put("uid", "1");
        entry.put("type", type);
        entry.put("id", id);
        // Entries are appended, so they are already in the backend when MarkActivity first loads.
        backend.data.getJSONArray("collections").add(entry);
    }

    @Test
    public void eachKindListsWhatItsStarCollectedAndOpensIt() {
        MarkActivity marks = Me.open(R.id.mark, MarkActivity.class);
        // Each row is {detail activity, id of the seeded collected item, backend array name}, and
        // a row's index is also the tab it belongs to.
        Object[][] kinds = {{Goods_details_activity.class, "2", "equipment"}, {Position_activity.class, "101", "jobs"},
                {ProjectDetailActivity.class, "2", "projects"}, {problem_area_activity.class, "5", "questions"},
                {OilHeadLineDetailActivity.class, "205", "headlines"}};
        for (int tab = 0; tab < kinds.length; tab++) {
            ListView list = Me.list(marks, tab);
            JSONObject item = Me.record((String) kinds[tab][2], (String) kinds[tab][1]);
            // A record has either a title or a name; the first row's adapter item is converted to
            // JSON and compared on that same key.
            assertEquals(item.containsKey("title") ? item.getString("title") : item.getString("name"),
                    ((JSONObject) JSONObject.toJSON(list.getItemAtPosition(0))).getString(item.containsKey("title") ? "title" : "name"));
            shadowOf(list).performItemClick(0);
            @SuppressWarnings("unchecked")
            Activity opened = next(marks, (Class<Activity>) kinds[tab][0]);
            // The detail page receives the collected item's id as the string extra "id", e.g.
            // "205" for the headline.
            assertEquals(kinds[tab][1], opened.getIntent().getStringExtra("id"));
        }
    }

    @Test
    public void aCollectedItemThatIsGoneSaysSo() {
        // The equipment record is removed while its collection entry stays, so the first equipment
        // row points at an item that is gone.
        backend.data.getJSONArray("equipment").remove(Me.record("equipment", "2"));
        MarkActivity marks = Me.open(R.id.mark, MarkActivity.class);
        ListView list = Me.list(marks, 0);
        shadowOf(list).performItemClick(0);
        // The toast is read without waiting, so it must already be showing when the click returns.
        assertEquals("该帖子已经被删除了！", latestToast());
    }

    @Test
    public void deletingTakesTheItemOutOfTheCollection() {
        MarkActivity marks = Me.open(R.id.mark, MarkActivity.class);
        ListView list = Me.list(marks, 4);
        // The headlines tab starts with two seeded entries, and the one at position 0 has id 205.
        assertEquals(2, list.getCount());
        Me.longPress(list, 0);
        // The long press opens a dialog whose clean view confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.clean).performClick();
        waitFor(() -> "删除成功".equals(latestToast()));
        assertEquals(1, list.getCount());
        // The delete is checked in the backend too: no collection entry of any user may still
        // carry id 205.
        for (Object o : backend.data.getJSONArray("collections")) {
            assertTrue(!"205".equals(((JSONObject) o).getString("id")));
        }
    }

    @Test
    public void aLongCollectionPagesOnScroll() throws Exception {
        // Ten more type "1" entries join the two seeded ones, making 12 headlines in the tab,
        // which is more than one page of 8.
        for (String id : new String[]{"103", "104", "105", "106", "107", "108", "201", "202", "203", "204"}) {
            collect("1", id);
        }
        // Eight entries (ids 11 to 18) for each of the other kinds, on top of the one seeded, give
        // 9 rows per tab: one page plus one row.
        for (String type : new String[]{"3", "4", "2", "6"}) {
            for (int id = 11; id <= 18; id++) {
                collect(type, "" + id);
            }
        }
        MainActivity main = Me.openMe("1");
        main.findViewById(R.id.mark).performClick();
        // The controller is kept so that pause().resume() can stand for coming back from an item.
        ActivityController<MarkActivity> marks = Me.follow(main, MarkActivity.class);
        ListView list = Me.list(marks.get(), 4);
        assertEquals(8, list.getCount());
        assertEquals(Me.record("headlines", "204").getString("title"), title(list, 0));
        scrollToEnd(list);
        // Taken after the scroll and before the next page arrives, so the check below can show
        // that the list did not jump back to the top.
        int read = list.getFirstVisiblePosition();
        // The second page adds the remaining 4 rows: 8 + 4 = 12, with headline 102 last.
        waitFor(() -> list.getCount() == 12);
        assertEquals(Me.record("headlines", "102").getString("title"), title(list, 11));
        // The next page comes in below the rows read so far: the list stays where it was.
        assertTrue(read > 0);
        assertEquals(read, list.getFirstVisiblePosition());
        // Back from an item, the list starts again at its first page.
        marks.pause().resume();
        // Resuming reloads from page one: 12 rows drop back to 8, with headline 204 first again.
        waitFor(() -> list.getCount() == 8);
        assertEquals(Me.record("headlines", "204").getString("title"), title(list, 0));
        // So do the other four kinds, paged to their second page.
        for (int tab = 0; tab < 4; tab++) {
            ListView other = Me.list(marks.get(), tab);
            // Each other tab's first page must be in before its end is scrolled to, or the scroll
            // would not ask for page two.
            settle();
            scrollToEnd(other);
            // The second page brings the one row left: 8 + 1 = 9, and the resume then drops it
            // back to 8.
            waitFor(() -> other.getCount() == 9);
            marks.pause().resume();
            waitFor(() -> other.getCount() == 8);
        }
    }
}
