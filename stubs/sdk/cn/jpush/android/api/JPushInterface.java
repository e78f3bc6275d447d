// Stand-in for the JPush SDK: only the lifecycle hooks the app calls; no push service exists here.
package cn.jpush.android.api;

import android.app.Activity;

public final class JPushInterface {
    private JPushInterface() {
    }

    /** Lifecycle hook called from Activity.onResume; nothing to report without a push service. */
    public static void onResume(Activity activity) {
    }

    /** Lifecycle hook called from Activity.onPause; nothing to report without a push service. */
    public static void onPause(Activity activity) {
    }
}
