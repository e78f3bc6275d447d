package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * Takes what PayMain reports, on the main thread: every message goes to call(what, obj), and the
 * Alipay pay result (what == SDK_PAY_FLAG) also to call(PayResult).
 */
public abstract class CallBack extends Handler {
    public static final int SDK_PAY_FLAG = 1;

    /** The activity is not needed: the results come through the main looper. */
    public CallBack(Activity activity) {
        super(Looper.getMainLooper());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        call(msg.what, msg.obj);
        if (msg.what == SDK_PAY_FLAG) {
            call(new PayResult((Map<String, String>) msg.obj));
        }
    }

    public abstract void call(int what, Object obj);

    public abstract void call(PayResult result);
}
