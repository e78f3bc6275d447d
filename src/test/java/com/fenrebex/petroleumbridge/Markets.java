package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/** What the market and profile tests share: row titles, filter panels and the store's listings. */
final class Markets {
    private Markets() {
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
