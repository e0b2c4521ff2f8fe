/*
 * Stand-in for Alipay's SDK (not served by the registries here; a billing service is not
 * rebuilt). payV2 answers on the calling thread, as the real one does, and answers unpaid
 * (resultStatus 6001, the user cancelled) unless a test's own call to setAnswerPaid says
 * otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payV2 answers paid (9000). */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerPaid ? "9000" : "6001");
        result.put("result", answerPaid ? orderInfo : "");
        result.put("memo", answerPaid ? "" : "用户中途取消");
        return result;
    }
}
