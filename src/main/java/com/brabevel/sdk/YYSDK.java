/*
 * The SDK core that SdkController starts once. It keeps the activity, the ids, and the
 * ReportData that statistics are reported through while reporting is on.
 */
package com.brabevel.sdk;

import android.app.Activity;

import com.brabevel.sdk.base.ReportData;

public class YYSDK {
    private static final YYSDK instance = new YYSDK();

    public Activity activity;
    public boolean isReportEnabled;
    public ReportData reportData;
    public String[] params;

    public static YYSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, boolean isReportEnabled, ReportData reportData, String... params) {
        this.activity = activity;
        this.isReportEnabled = isReportEnabled;
        this.reportData = reportData;
        this.params = params;
    }
}
