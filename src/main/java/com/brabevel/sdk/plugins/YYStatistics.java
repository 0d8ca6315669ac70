/*
 * Game statistics (payments for ad attribution, exits), reported through YYSDK's ReportData; with
 * reporting off, or before YYSDK starts, nothing is sent.
 */
package com.brabevel.sdk.plugins;

import com.brabevel.sdk.YYSDK;

import java.util.HashMap;

/**
 * One shared instance; it keeps no state of its own and reads YYSDK's on each report.
 */
public class YYStatistics {
    private static final YYStatistics instance = new YYStatistics();

    public static YYStatistics getInstance() {
        return instance;
    }

    public void pay(String productName, String productId, String productDesc, boolean success, int amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put("product_name", productName);
        map.put("product_id", productId);
        map.put("product_desc", productDesc);
        // Values become strings: success gives "true" or "false", and an amount of 5 gives "5".
        map.put("success", String.valueOf(success));
        map.put("amount", String.valueOf(amount));
        report("pay", map);
    }

    public void exitGame() {
        report("exit_game", new HashMap<>());
    }

    private void report(String event, HashMap<String, String> map) {
        YYSDK sdk = YYSDK.getInstance();
        // Both checks must pass, so before YYSDK.init, or with reporting off, the event is
        // dropped, not queued.
        if (sdk.isReportEnabled && sdk.reportData != null) {
            sdk.reportData.report(event, map);
        }
    }
}
