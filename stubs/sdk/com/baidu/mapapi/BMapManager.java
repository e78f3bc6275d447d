// Stand-in for the Baidu map SDK's manager: hands out the application context given to SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public final class BMapManager {
    static Context context;

    private BMapManager() {
    }

    /** The application context, once SDKInitializer.initialize has run. */
    public static Context getContext() {
        return context;
    }
}
