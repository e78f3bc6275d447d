/*
 * Exercises the publish menu reached from the home tab. A logged-out user is sent to log in, and a
 * user without a current package is sent to buy one. A user holding the right package gets through
 * to the forms. The helpers chain home, menu, category lists and form, and fill completes every
 * field, region picker included, so each test varies only what it checks. Results are read back
 * from the backend's data arrays, taking the last element as the newest entry.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.publish.NavigationActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion.AskQuestionActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.PublishNeedEquipment;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ChooseAreaActivity2;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.old_new_activity;

import com.fenrebex.petroleumbridge.utils.Connector;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The publish menu with its login and package checks, and what is published behind it. */
public class PublishTest extends FormTest {

    /** Gives user 1 a package of that kind ("rental1", ...) for another hour, then logs in as user 1. */
    private static void logInWithPackage(String kind) {
        // Passing null grants nothing, which lets a test set up the user's package state itself
        // before logging in.
        if (kind != null) {
            // Package expiry is kept as whole seconds since the epoch, so adding 3600 puts it an
            // hour ahead; for example, 1,700,000,000 becomes 1,700,003,600.
            backend.data.getJSONArray("users").getJSONObject(0).put(kind, (int) (System.currentTimeMillis() / 1000) + 3600);
        }
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.password, "123456");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes only after a successful login, so waiting on it means the
        // session is in place.
        waitFor(login::isFinishing);
    }

    /** Home → publish button → the menu. */
    private static NavigationActivity hub() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_publish).performClick();
        return next(main, NavigationActivity.class);
    }

    /** Taps entry of the menu and then row of the right list of categories. */
    private static NeedEquipmentListActivity categories(int entry) {
        NavigationActivity hub = hub();
        tapRow(hub.findViewById(R.id.navigationGridView), entry);
        NeedEquipmentListActivity classes = next(hub, NeedEquipmentListActivity.class);
        // The category lists load asynchronously, and an adapter on the left list means they are
        // ready to tap.
        waitFor(() -> ((ListView) classes.findViewById(R.id.leftListView)).getAdapter() != null);
        return classes;
    }

    private static ActivityController<PublishNeedEquipment> form(int entry, int row) {
        NeedEquipmentListActivity classes = categories(entry);
        tapRow(classes, R.id.rightListView, row);
        // A controller is returned rather than the activity because fill and the tests hand it to
        // back after each picker closes.
        return nextControlled(classes, PublishNeedEquipment.class);
    }

    /** Fills every field but the wear grade, the region through its picker. */
    private static void fill(ActivityController<PublishNeedEquipment> form, String title) {
        PublishNeedEquipment publish = form.get();
        type(publish, R.id.titleEt, title);
        type(publish, R.id.priceEt, "12.5");
        type(publish, R.id.telephoneEt, "13800000001");
        type(publish, R.id.describeEt, "九成新，随时看货");
        // Months are zero-based, so month 0 and day 31 are stored as endtime 2030-01-31.
        date(publish, R.id.endTimeLayout, 2030, 0, 31);
        publish.findViewById(R.id.regionLayout).performClick();
        ChooseAreaActivity2 area = next(publish, ChooseAreaActivity2.class);
        // Tapping province row 3 loads its cities asynchronously. The wait checks the first city's
        // name before that row is tapped, and the choice then shows as the region.
        tapRow(area, R.id.listView, 3);
        ListView cities = area.findViewById(R.id.listView);
        waitFor(() -> "东营市".equals(((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.tv_filter)).getText().toString()));
        tapRow(cities, 0);
        back(form);
        assertEquals("东营市", text(publish, R.id.regionTv));
    }

    private static JSONObject last(String listings) {
        JSONArray all = backend.data.getJSONArray(listings);
        // Entries are appended, so the last element is the one just published.
        return all.getJSONObject(all.size() - 1);
    }

    @Test
    public void thePublishButtonOpensTheMenuOfSixEntriesWhichCloses() {
        NavigationActivity hub = hub();
        GridView grid = hub.findViewById(R.id.navigationGridView);
        assertEquals(6, grid.getCount());
        assertEquals("求职", grid.getItemAtPosition(2));
        // Idling the main looper for a second lets the opening animation run before the grid's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, grid.getVisibility());
        hub.findViewById(R.id.closeLayout).performClick();
        // Closing also needs the looper advanced before the activity reports that it is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void loggedOutTheMenuAsksToLogIn() {
        NavigationActivity hub = hub();
        tapRow(hub.findViewById(R.id.navigationGridView), 0);
        // While logged out, the entry shows a dialog whose pic_cancel button leads to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_cancel).performClick();
        next(hub, LoginActivity.class);
    }

    @Test
    public void withAPackageExpiredOrNeverBoughtEveryEntryAsksToBuyOne() {
        // The rental package is set to have ended a minute ago, and logging in with null grants
        // nothing more. Every one of the six entries is therefore expected to ask for a purchase.
        backend.data.getJSONArray("users").getJSONObject(0).put("rental1", (int) (System.currentTimeMillis() / 1000) - 60);
        logInWithPackage(null);
        NavigationActivity hub = hub();
        for (int entry = 0; entry < 6; entry++) {
            tapRow(hub.findViewById(R.id.navigationGridView), entry);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("去购买", ((TextView) dialog.findViewById(R.id.pic_cancel)).getText().toString());
            // Entries 0 to 4 press the dialog's other button, and only entry 5 takes the purchase
            // button. That is why the purchase screen is expected once, after the loop.
            dialog.findViewById(entry < 5 ? R.id.upload_from_local : R.id.pic_cancel).performClick();
        }
        next(hub, BoughtActivity.class);
    }

    @Test
    public void anEquipmentOfferIsStoredAsAListingOfTheMarket() throws Exception {
        logInWithPackage("rental1");
        // Entry 1, row 1 is the class shown on the form, and it is stored as nameid 12.
        ActivityController<PublishNeedEquipment> form = form(1, 1);
        PublishNeedEquipment publish = form.get();
        assertEquals("泥浆泵", text(publish, R.id.classTv));
        fill(form, "二手泥浆泵");
        publish.findViewById(R.id.oldNewLayout).performClick();
        // Row 8 of the wear list is the grade asserted below, and it is stored as oldnew.
        tapRow(next(publish, old_new_activity.class), R.id.list, 8);
        back(form);
        assertEquals("九成新", text(publish, R.id.oldNewTv));
        publish.findViewById(R.id.bt).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发布成功", latestToast());
        // Publishing also finishes the category screen, which is reached through its static
        // instance.
        assertTrue(NeedEquipmentListActivity.instance.isFinishing());

        JSONObject stored = last("equipment");
        // The id is assigned by the backend, so it is dropped before the whole object is compared.
        stored.remove("id");
        // The price typed as 12.5 is stored with two decimals, and with no picture chosen the
        // picture array is empty.
        JSONObject expected = JSONObject.parseObject("{type:'2',user_id:'1',title:'二手泥浆泵',price:'12.50',oldnew:'九成新',"
                + "address:'东营市',picture:[],nameid:'12',endtime:'2030-01-31',describe:'九成新，随时看货',"
                + "telephone:'13800000001',click:0,expired:0}");
        // starttime is the day of publishing, so the expected value is formatted from today's date
        // at run time.
        expected.put("starttime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertEquals(expected, stored);
        // The market's list of offers shows it first.
        try (InputStream in = new URL(Connector.API + "index?type=2").openStream()) {
            JSONObject offers = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("二手泥浆泵", offers.getJSONArray("carouselinfo").getJSONObject(0).getString("title"));
        }
    }

    @Test
    public void aFormWithoutTitleOrWearGradeIsRefused() {
        logInWithPackage("rental1");
        // The count taken here is compared at the end, to show that neither refused submission
        // stored anything.
        int listings = backend.data.getJSONArray("equipment").size();
        ActivityController<PublishNeedEquipment> form = form(1, 0);
        fill(form, "");
        form.get().findViewById(R.id.bt).performClick();
        assertEquals("请完善信息", latestToast());
        // With a title but still no wear grade, the form is refused in the same way.
        type(form.get(), R.id.titleEt, "钻机出售");
        form.get().findViewById(R.id.bt).performClick();
        assertEquals("请完善信息", latestToast());
        assertEquals(listings, backend.data.getJSONArray("equipment").size());
    }

    @Test
    public void aProjectIsAnOfferAndAProfessionalServiceANeed() {
        logInWithPackage("project1");
        String[] types = {"2", "1"};
        // Menu entries 3 and 4 are used here: entry 3 stores type 2 and entry 4 stores type 1, and
        // both use category row 0.
        for (int i = 0; i < 2; i++) {
            ActivityController<PublishNeedEquipment> form = form(3 + i, 0);
            // These forms hide the wear grade, so fill's missing grade does not block them and
            // oldnew is stored empty.
            assertEquals(View.GONE, form.get().findViewById(R.id.oldNewLayout).getVisibility());
            fill(form, "压裂工程招标" + i);
            form.get().findViewById(R.id.bt).performClick();
            waitFor(form.get()::isFinishing);
            JSONObject stored = last("projects");
            assertEquals("压裂工程招标" + i, stored.getString("title"));
            assertEquals(types[i], stored.getString("type"));
            assertEquals("111", stored.getString("nameid"));
            assertEquals("", stored.getString("oldnew"));
        }
    }

    @Test
    public void withAJobsPackageTheJobEntryOpensTheJobs() {
        logInWithPackage("recruit1");
        NavigationActivity hub = hub();
        tapRow(hub.findViewById(R.id.navigationGridView), 2);
        // peekNextStartedActivity reads the queued intent without removing it, so next can still
        // open the jobs screen afterwards.
        assertEquals(1, shadowOf(hub).peekNextStartedActivity().getIntExtra("classid", 0));
        next(hub, Recruitment_activity.class);
    }

    @Test
    public void anAskedQuestionIsStoredForTheQuestionLists() {
        logInWithPackage("consultation1");
        NeedEquipmentListActivity classes = categories(5);
        ListView left = classes.findViewById(R.id.leftListView);
        TextView first = left.getAdapter().getView(0, null, left).findViewById(R.id.tv_filter);
        // The left list's first class is expected in the theme green colour.
        assertEquals("钻井技术", first.getText().toString());
        assertEquals(classes.getResources().getColor(R.color.theme_green), first.getCurrentTextColor());
        // Row 2 of the right list is the class shown on the question form, and it is stored as
        // classificationid 13.
        tapRow(classes, R.id.rightListView, 2);
        AskQuestionActivity ask = next(classes, AskQuestionActivity.class);
        assertEquals("钻井液", text(ask, R.id.classTv));
        // Submitting with the title and content still empty is refused with a toast.
        ask.findViewById(R.id.bt).performClick();
        assertEquals("请完善信息", latestToast());
        type(ask, R.id.titleEt, "钻井液漏失怎么处理？");
        type(ask, R.id.contentEt, "井深三千米处发生漏失。");
        ask.findViewById(R.id.bt).performClick();
        waitFor(ask::isFinishing);
        assertEquals("发布成功", latestToast());
        JSONObject question = last("questions");
        assertEquals("钻井液漏失怎么处理？", question.getString("title"));
        assertEquals("13", question.getString("classificationid"));
        assertEquals("1", question.getString("userid"));
    }
}
