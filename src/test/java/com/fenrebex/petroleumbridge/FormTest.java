package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** Helpers of the jobs, résumé and publish tests: lists, pickers that answer, dates and texts. */
public abstract class FormTest extends AppTest {

    /** Home page → the jobs (R.id.entry_jobs) or internships entry, once its first page is in. */
    protected static Recruitment_activity openJobs(int entry) {
        MainActivity main = start(MainActivity.class);
        main.findViewById(entry).performClick();
        Recruitment_activity jobs = next(main, Recruitment_activity.class);
        settle();
        return jobs;
    }

    /** Home page → jobs → the posting of row, once it is loaded. */
    protected static Position_activity openPosting(int row) {
        Recruitment_activity jobs = openJobs(R.id.entry_jobs);
        tapRow(jobs.findViewById(R.id.list1), row);
        Position_activity posting = next(jobs, Position_activity.class);
        settle();
        return posting;
    }

    /** The activity that the app asked to start, started and kept under control (to resume it later). */
    protected static <A extends Activity> ActivityController<A> nextControlled(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Back on a screen from the one above it. */
    protected static void back(ActivityController<?> screen) {
        screen.pause().resume();
    }

    /** Starts the picker that from asked a result of, lets act choose, and hands the result back. */
    protected static <A extends Activity> A pick(Activity from, Class<A> picker, Consumer<A> act) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(from).getNextStartedActivityForResult();
        } while (!asked.intent.filterEquals(intent));
        A started = start(picker, asked.intent);
        act.accept(started);
        shadowOf(from).callOnActivityResult(asked.requestCode, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps row position of the list id once it has that many rows. */
    protected static void tapRow(Activity screen, int id, int position) {
        AdapterView<?> list = screen.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        tapRow(list, position);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view id, which opens a date dialog, and sets the date there (month from 0). */
    protected static void date(Activity screen, int id, int year, int month, int day) {
        screen.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
