/*
 * No-op handlers for a DialogCallBack; SdkController.LoginRealNameCallBack sends its cancel here,
 * so that cancel does nothing.
 */
package com.brabevel;

public final class DialogCallBackDefaults {
    public static void onConfirm(DialogCallBack callBack) {
    }

    public static void onCancel(DialogCallBack callBack) {
    }
}
