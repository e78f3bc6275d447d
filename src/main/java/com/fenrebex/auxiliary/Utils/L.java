/*
 * Logs at error level, under a fixed app tag unless a tag is given; a null message is logged as
 * "null".
 */
package com.fenrebex.auxiliary.Utils;

import android.util.Log;

/**
 * Log shortcuts.
 */
public class L {
    private static final String TAG = "petroleumbridge";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
