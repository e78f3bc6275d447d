package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the Me tab's tests share: the logged-in user, the Me page's rows and the store. */
final class Me {
    private Me() {
    }

    /** Logs in as the seeded user "1" (钻井老王) or "2" (测井小李). */
    static void logIn(String id) {
        APP.uuid = id;
        APP.username = "1".equals(id) ? "13800000001" : "13800000002";
    }

    /** Logged in as user id: the main screen on the Me tab, once the profile is in. */
    static MainActivity openMe(String id) {
        logIn(id);
        MainActivity main = AppTest.start(MainActivity.class);
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView level = main.findViewById(R.id.lv_grade);
        AppTest.waitFor(() -> level.length() > 0);
        return main;
    }

    /** Logged in as user 1, the screen that the Me page's row opens. */
    static <A extends Activity> A open(int row, Class<A> type) {
        MainActivity main = openMe("1");
        main.findViewById(row).performClick();
        return AppTest.next(main, type);
    }

    /** The activity that from asked to start, started and kept, to bring it back to the front later. */
    static <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Selects a tabbed screen's tab; the list (R.id.list) of its page, once it has rows. */
    static ListView list(AppCompatActivity screen, int page) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(page).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter()).getItem(page);
        ListView list = fragment.getView().findViewById(R.id.list);
        AppTest.waitFor(() -> list.getCount() > 0);
        return list;
    }

    /** Long-presses a row. */
    static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** The record of a store array with that id, or null. */
    static JSONObject record(String store, String id) {
        for (Object o : AppTest.backend.data.getJSONArray(store)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
