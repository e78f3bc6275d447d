// Stand-in for the Baidu map SDK's initializer: keeps the application context for BMapManager; no map service exists here.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    /** Called once from Application.onCreate, before any map class is used. */
    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
