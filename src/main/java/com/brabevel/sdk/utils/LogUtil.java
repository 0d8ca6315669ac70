/*
 * The SDK's log switch: on when the app is debuggable, which makes the HTTP client log bodies.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class LogUtil {
    public static boolean debug;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
