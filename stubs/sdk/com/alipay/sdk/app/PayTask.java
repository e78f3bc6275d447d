// Stand-in for the Alipay SDK's pay task: no Alipay service can be reached here, so every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Runs the payment of orderInfo; blocks, so it is called off the main thread. Answers with the
     * fields resultStatus, result and memo: always "6002" (network error), i.e. not paid.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "网络连接出错");
        return result;
    }
}
