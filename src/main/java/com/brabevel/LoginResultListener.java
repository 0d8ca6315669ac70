/*
 * Hears a login's result; every step but the result itself has an empty default.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface LoginResultListener {
    void onLoginResult(UserDataBean userDataBean);

    default void onStart() {
    }

    default void onFailure() {
    }
}
