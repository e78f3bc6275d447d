/*
 * Checks the expert and enterprise certification forms opened from the Me page as user 1. Each
 * form's fields are filled through list pickers, and the test then checks what the backend
 * recorded on submit. openForm keeps the form's ActivityController so that a pause and resume can
 * bring the form back once the pickers have finished. Only after that are the picked labels read
 * from its text views. pick taps a form row, checks the title of the chooser it opened, taps one
 * position in that chooser's list and expects the chooser to finish.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.Enterpricse_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.choose_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.chooseactivity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.experts.experts_activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Expert and enterprise certification (Me → 专家认证 / 企业认证) with their pickers. */
public class CertificationTest extends AppTest {

    /**
     * Throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a form's row, which opens the list picker titled stype, and picks the option at position. */
    private static void pick(Activity form, int row, String stype, int position) {
        form.findViewById(row).performClick();
        choose_activity chooser = next(form, choose_activity.class);
        assertEquals(stype, chooser.getTitle().toString());
        // The Robolectric shadow fires the list's item click at position, so the chooser's item
        // listener runs as if the row were tapped.
        shadowOf((ListView) chooser.findViewById(R.id.list)).performItemClick(position);
        // A chooser that has handed back its pick must have called finish, which is what
        // isFinishing reports.
        assertTrue(chooser.isFinishing());
    }

    /** Logged in as user 1: the form that the Me page's row opens, kept to bring it back after its pickers. */
    private static <A extends Activity> ActivityController<A> openForm(int row, Class<A> type) {
        // The Me page is opened as user 1, so the submitted application and the later Me.record
        // lookups concern user "1".
        MainActivity main = Me.openMe("1");
        main.findViewById(row).performClick();
        // The controller is returned, not just the activity, because the tests need it for
        // pause().resume() after the pickers close.
        return Me.follow(main, type);
    }

    @Test
    public void anEnterpriseApplicationIsSentWithItsPicks() {
        ActivityController<Enterpricse_activity> form = openForm(R.id.qiye, Enterpricse_activity.class);
        Enterpricse_activity screen = form.get();
        ((EditText) screen.findViewById(R.id.et_company)).setText("西部钻探工程有限公司");
        pick(screen, R.id.scale, "公司规模", 2);
        pick(screen, R.id.nature, "公司性质", 1);
        pick(screen, R.id.industry, "所属行业", 1);
        // Returning to the form after its three pickers is driven by pause then resume, and the
        // labels below are read only after that.
        form.pause().resume();
        assertEquals("100-499人", text(screen, R.id.tv_scale));
        assertEquals("国有企业", text(screen, R.id.tv_nature));
        assertEquals("油田技术服务", text(screen, R.id.tv_industry));
        screen.findViewById(R.id.btn_submit).performClick();
        // The submit answer arrives asynchronously, so the test polls for the success toast
        // instead of asserting at once.
        waitFor(() -> "申请成功".equals(latestToast()));
        JSONObject user = Me.record("users", "1");
        // The user's company flag is 1 after an accepted enterprise application; the refused case
        // below leaves it at 0.
        assertEquals(1, user.getIntValue("company"));
        assertEquals("油田技术服务", user.getJSONObject("enterprise").getString("industry"));
    }

    @Test
    public void anIncompleteApplicationIsRefused() {
        Enterpricse_activity screen = openForm(R.id.qiye, Enterpricse_activity.class).get();
        ((EditText) screen.findViewById(R.id.et_company)).setText("西部钻探工程有限公司");
        // Only the scale is picked, so nature and industry stay unset.
        pick(screen, R.id.scale, "公司规模", 0);
        screen.findViewById(R.id.btn_submit).performClick();
        // The refusal is checked without waiting, so it must be shown during the click itself,
        // before anything reaches the backend.
        assertEquals("请完善信息", latestToast());
        assertEquals(0, Me.record("users", "1").getIntValue("company"));
    }

    @Test
    public void anExpertApplicationMakesThePickedSpecialityTheUsers() {
        ActivityController<experts_activity> form = openForm(R.id.zhuanjia, experts_activity.class);
        experts_activity screen = form.get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("王大力");
        screen.findViewById(R.id.professional).performClick();
        chooseactivity specialities = next(screen, chooseactivity.class);
        ListView groups = specialities.findViewById(R.id.list);
        // The speciality groups are filled asynchronously, so the first row only exists after this
        // wait.
        waitFor(() -> groups.getCount() > 0);
        // The first group's row is built straight from the adapter so that its inner grid of
        // specialities can be clicked.
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("钻井", ((TextView) row.findViewById(R.id.lv_titlname)).getText().toString());
        ((GridView) row.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        // Picking a speciality closes the speciality screen, just as pick expects of the list
        // choosers.
        assertTrue(specialities.isFinishing());
        pick(screen, R.id.education, "学历", 3);
        pick(screen, R.id.title, "职称", 2);
        pick(screen, R.id.workyear, "工作年限", 0);
        form.pause().resume();
        assertEquals("定向井", text(screen, R.id.tv_professional));
        assertEquals("本科", text(screen, R.id.tv_education));
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "申请成功".equals(latestToast()));
        // The speciality picked at the grid's position 1 is stored on the user as
        // classificationwzzid "12".
        assertEquals("12", Me.record("users", "1").getString("classificationwzzid"));
    }
}
