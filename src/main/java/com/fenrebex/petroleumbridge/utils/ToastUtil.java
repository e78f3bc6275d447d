/*
 * Shows a short toast from any Context through the same T helper that ShowToast uses.
 */
package com.fenrebex.petroleumbridge.utils;

import android.content.Context;

import com.fenrebex.auxiliary.Utils.T;

public class ToastUtil {
    public static void showShortToast(Context context, String message) {
        T.showShort(context, message);
    }
}
