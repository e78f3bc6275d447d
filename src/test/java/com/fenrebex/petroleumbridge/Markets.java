package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

/** What the market and profile tests share: list gestures and the store's listings. */
final class Markets {
    private Markets() {
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    static void scrollToEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void pullToRefresh(ListView list) throws Exception {
        SwipeRefreshLayout swip = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
    }

    /** The title of a list's row. */
    static String title(ListView list, int position) {
        return ((JSONObject) JSONObject.toJSON(list.getItemAtPosition(position))).getString("title");
    }

    /** Taps a row of a filter panel's list (the panel shows), once the screen is laid out. */
    static void pick(View root, int listId, int position) {
        ListView list = root.findViewById(listId);
        assertTrue("panel shown", ((View) list.getParent()).getVisibility() == View.VISIBLE);
        View screen = root.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listing of a store ("projects", "equipment") with that id. */
    static JSONObject listing(JSONArray store, String id) {
        for (Object o : store) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(id);
    }
}
