// Stand-in for the Umeng analytics SDK: only the page lifecycle hooks the app calls; nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    /** Page-start hook called from onResume; no analytics backend here. */
    public static void onResume(Context context) {
    }

    /** Page-end hook called from onPause; no analytics backend here. */
    public static void onPause(Context context) {
    }
}
