/*
 * The device's id (Android id), read once by init2 and sent with logouts.
 */
package com.brabevel;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    private static String deviceId;

    public static void init(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
