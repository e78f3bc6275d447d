package com.fenrebex.auxiliary.Utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtils {
    /** dip to pixels on the context's screen, rounded. */
    public static int dipToPix(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
