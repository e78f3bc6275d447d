// Stand-in for the UnionPay SDK's entry: starts the SDK's pay screen for a result, as the SDK does.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    /** The request code the pay screen answers to the calling activity with. */
    public static final int REQUEST_CODE = 10;

    /**
     * Starts payActivity for the payment of the server's transaction number tn; its answer comes
     * to activity.onActivityResult with the extra "pay_result" ("success", "fail" or "cancel").
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
