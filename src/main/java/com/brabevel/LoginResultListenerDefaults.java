/*
 * No-op bodies for the LoginResultListener steps that LoginResultLambda does not handle itself.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public final class LoginResultListenerDefaults {
    public static void $default$onStart(LoginResultListener listener) {
    }

    public static void $default$onCode(LoginResultListener listener, int loadingTime) {
    }

    public static void $default$onSuccess(LoginResultListener listener, UserDataBean data) {
    }

    public static void $default$onCancel(LoginResultListener listener) {
    }

    public static void $default$onFailure(LoginResultListener listener) {
    }

    public static void $default$onTimeout(LoginResultListener listener) {
    }

    public static void $default$onUpdate(LoginResultListener listener, UserDataBean data) {
    }
}
