package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.easemob.chat.ChatServer;
import com.fenrebex.auxiliary.Utils.NetUtil;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Base of the app's tests: the backend stand-in runs for them, put back to its seed data (and the
 * chat server stand-in emptied) before each test, and the app's replies are awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    /** Requests the app has sent whose reply is not yet queued on the main looper. */
    private static final AtomicInteger inFlight = new AtomicInteger();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        // The app's one HTTP client runs its requests on a pool that counts them.
        Field client = NetUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).setThreadPool(
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                    @Override
                    public void execute(Runnable request) {
                        inFlight.incrementAndGet();
                        super.execute(() -> {
                            try {
                                request.run();
                            } finally {
                                inFlight.decrementAndGet();
                            }
                        });
                    }
                });
    }

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
        ChatServer.reset();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request the app has sent has had its reply handled. */
    protected static void settle() {
        waitFor(() -> inFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    protected static <A extends Activity> A start(Class<A> type) {
        return start(type, new Intent());
    }

    protected static <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the app asked to start next, started for real. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    protected static void scrollToEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Pulls the list's SwipeRefreshLayout (its parent) down. */
    protected static void pullToRefresh(ListView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
