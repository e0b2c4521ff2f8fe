/*
 * Reads only resultStatus from the map that Alipay's payV2 returns; every other key is dropped.
 */
package com.calvatec.one.step.city.seller.baen;

import java.util.Map;

/**
 * Alipay's answer to payV2: resultStatus ("9000" paid).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, so a check against "9000" fails.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
