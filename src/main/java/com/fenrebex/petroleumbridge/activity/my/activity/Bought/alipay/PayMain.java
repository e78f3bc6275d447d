package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Pays an order with Alipay: builds the order string, runs Alipay's pay task off the main thread
 * and hands its answer to the CallBack. The server learns of a payment from Alipay itself, at the
 * notify address.
 */
public class PayMain {
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    private final Activity activity;
    private final CallBack callBack;
    private final String notifyUrl;

    public PayMain(Activity activity, CallBack callBack, String notifyUrl) {
        this.activity = activity;
        this.callBack = callBack;
        this.notifyUrl = notifyUrl;
    }

    /** price in yuan, orderNo the server's order number. */
    public void Pay(String price, String orderNo) {
        final String orderInfo = orderInfo(price, orderNo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                callBack.sendMessage(callBack.obtainMessage(CallBack.SDK_PAY_FLAG, result));
            }
        }).start();
    }

    private String orderInfo(String price, String orderNo) {
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", orderNo);
        biz.put("total_amount", price);
        biz.put("subject", "石油桥套餐");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Alipay also wants the merchant's signature (sign, sign_type), made with the merchant's
        // private key, which this project does not hold: it is left out.
        return "app_id=" + encode(APP_ID) + "&biz_content=" + encode(biz.toJSONString()) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&notify_url=" + encode(notifyUrl) + "&timestamp=" + encode(timestamp)
                + "&version=1.0";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
