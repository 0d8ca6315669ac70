package com.brabevel;

import android.app.Activity;
import android.app.Application;

import com.brabevel.sdk.base.ReportData;
import com.brabevel.yysdk.callback.ExitCallBack;

public final class SdkApiDefaults {
    public static void $default$onPause(SdkApi sdkApi, Activity atv) {}

    public static void $default$onResume(SdkApi sdkApi, Activity atv) {}

    public static void $default$onDestroy(SdkApi sdkApi, Activity atv) {}

    public static boolean $default$isSupportMethod(SdkApi sdkApi, String methodName) {
        return false;
    }

    public static void $default$init(SdkApi sdkApi, Application application, boolean debug, ReportData data, String... params) {}

    public static void $default$onApplicationInit(SdkApi sdkApi, Application application, String... params) {}

    public static void $default$exitGame(SdkApi sdkApi) {}

    public static void $default$exitGame(SdkApi sdkApi, ExitCallBack back) {}
}
