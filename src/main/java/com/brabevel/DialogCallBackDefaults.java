/*
 * No-op handlers for a DialogCallBack; SdkControllerHelper$2 sends its cancel here, so that cancel
 * does nothing.
 */
package com.brabevel;

public final class DialogCallBackDefaults {
    public static void onConfirm(DialogCallBack callBack) {
    }

    public static void onCancel(DialogCallBack callBack) {
    }
}
