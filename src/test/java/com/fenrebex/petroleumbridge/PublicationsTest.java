/*
 * Drives the user's own publications screen through its equipment tab, at list position 0, and its
 * projects tab, at position 1. Each change is checked against the backend records that Me.record
 * returns. Each test opens the screen from Me and reaches a row's edit or delete action through
 * the long-press menu. It then waits on the list or on a toast, because loading and saving finish
 * asynchronously.
 */
package com.fenrebex.petroleumbridge;

import static com.fenrebex.petroleumbridge.Markets.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.PublishActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.PublishEquipmentDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My publications (Me → 我的发布): the user's equipment and projects, opened, edited and deleted. */
public class PublicationsTest extends AppTest {

    /** The long-pressed row's menu, then its item: clean = 编辑, push = 删除. */
    private static void menu(ListView list, int position, int item) {
        // The long press shows a dialog, and getLatestDialog returns the most recently shown one,
        // so the click lands in that row's menu rather than in an older dialog.
        Me.longPress(list, position);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    @Test
    public void equipmentListsOnlyTheUsersListingsPagedAndOpensOne() throws Exception {
        PublishActivity publish = Me.open(R.id.publish, PublishActivity.class);
        ListView list = Me.list(publish, 0);
        // The first page holds 10 of the user's listings, and record 22 is expected as the top
        // row.
        assertEquals(10, list.getCount());
        assertEquals(Me.record("equipment", "22").getString("title"), title(list, 0));
        scrollToEnd(list);
        // Scrolling to the end requests the next page, which brings the total to 11 rows.
        waitFor(() -> list.getCount() == 11);
        shadowOf(list).performItemClick(0);
        Goods_details_activity item = next(publish, Goods_details_activity.class);
        // The details screen fills in its title only after loading, so the comparison is retried
        // until the text arrives.
        waitFor(() -> title(list, 0).equals(((TextView) item.findViewById(R.id.lv_title)).getText().toString()));
    }

    @Test
    public void anEditedListingIsSaved() {
        PublishActivity publish = Me.open(R.id.publish, PublishActivity.class);
        ListView list = Me.list(publish, 0);
        menu(list, 0, R.id.clean);
        PublishEquipmentDetails edit = next(publish, PublishEquipmentDetails.class);
        EditText title = edit.findViewById(R.id.et_title);
        // Waiting for the form to be prefilled with the current title keeps the edits below from
        // being overwritten by data that loads late.
        waitFor(() -> title(list, 0).equals(title.getText().toString()));
        title.setText("二手钻杆一批（已降价）");
        ((EditText) edit.findViewById(R.id.et_price)).setText("8.50");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "修改成功".equals(latestToast()));
        assertEquals("二手钻杆一批（已降价）", Me.record("equipment", "22").getString("title"));
        // The price is stored exactly as typed, with both decimals kept.
        assertEquals("8.50", Me.record("equipment", "22").getString("price"));
    }

    @Test
    public void anEmptiedFieldIsRefused() {
        PublishActivity publish = Me.open(R.id.publish, PublishActivity.class);
        menu(Me.list(publish, 0), 0, R.id.clean);
        PublishEquipmentDetails edit = next(publish, PublishEquipmentDetails.class);
        EditText title = edit.findViewById(R.id.et_title);
        // A non-empty title shows that the form has loaded, and only then does blanking it test
        // the refusal.
        waitFor(() -> title.length() > 0);
        title.setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "请完善信息".equals(latestToast()));
    }

    @Test
    public void projectsAreEditedAndDeleted() {
        PublishActivity publish = Me.open(R.id.publish, PublishActivity.class);
        ListView list = Me.list(publish, 1);
        String id = "22";
        assertEquals(Me.record("projects", id).getString("title"), title(list, 0));
        menu(list, 0, R.id.clean);
        PublishEquipmentDetails edit = next(publish, PublishEquipmentDetails.class);
        EditText describe = edit.findViewById(R.id.et_describe);
        waitFor(() -> describe.length() > 0);
        describe.setText("工期三个月，需要有资质的队伍。");
        edit.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "修改成功".equals(latestToast()));
        assertEquals("工期三个月，需要有资质的队伍。", Me.record("projects", id).getString("describe"));

        // The count is taken before deleting, so the wait can expect exactly one row fewer.
        int rows = list.getCount();
        menu(list, 0, R.id.push);
        waitFor(() -> list.getCount() == rows - 1);
        assertNull(Me.record("projects", id));
    }

    @Test
    public void aDeletedEquipmentListingLeavesTheList() {
        PublishActivity publish = Me.open(R.id.publish, PublishActivity.class);
        ListView list = Me.list(publish, 0);
        // Row 1 is expected to be record 20, so deleting it takes the list from 10 to 9 rows and
        // removes the record from the backend.
        menu(list, 1, R.id.push);
        waitFor(() -> list.getCount() == 9);
        assertNull(Me.record("equipment", "20"));
    }
}
