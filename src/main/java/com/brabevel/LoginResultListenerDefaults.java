/*
 * No-op bodies for the LoginResultListener steps that LoginResultLambda does not handle itself.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Every method takes the listener as its first argument where an instance step would have a
 * receiver, and ignores it and every other argument, so calling any of them, even with null, has
 * no effect.
 */
public final class LoginResultListenerDefaults {
    public static void onStart(LoginResultListener listener) {
    }

    public static void onCode(LoginResultListener listener, int loadingTime) {
    }

    public static void onSuccess(LoginResultListener listener, UserDataBean data) {
    }

    public static void onCancel(LoginResultListener listener) {
    }

    public static void onFailure(LoginResultListener listener) {
    }

    public static void onTimeout(LoginResultListener listener) {
    }

    public static void onUpdate(LoginResultListener listener, UserDataBean data) {
    }
}
