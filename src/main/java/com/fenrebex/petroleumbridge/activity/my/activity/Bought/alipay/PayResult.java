package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import java.util.Map;

/**
 * The answer of Alipay's pay task: resultStatus "9000" is paid, "8000" is being confirmed,
 * anything else is not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
