/*
 * Supplies default behaviour for SdkApi methods as static methods that take the SdkApi instance
 * first. The lifecycle, init and exit hooks do nothing, and isSupportMethod reports false for
 * every method name.
 */
package com.brabevel;

import android.app.Activity;
import android.app.Application;

import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.callback.ExitCallBack;

public final class SdkApiDefaults {
    public static void onPause(SdkApi sdkApi, Activity activity) {}

    public static void onResume(SdkApi sdkApi, Activity activity) {}

    public static void onDestroy(SdkApi sdkApi, Activity activity) {}

    public static boolean isSupportMethod(SdkApi sdkApi, String methodName) {
        return false;
    }

    public static void init(SdkApi sdkApi, Application application, boolean debug, ReportData data, String... params) {}

    public static void onApplicationInit(SdkApi sdkApi, Application application, String... params) {}

    public static void exitGame(SdkApi sdkApi) {}

    public static void exitGame(SdkApi sdkApi, ExitCallBack back) {}
}
