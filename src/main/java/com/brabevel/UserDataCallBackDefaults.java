/*
 * A no-op fallback for UserDataCallBack that ignores the user data it receives.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public final class UserDataCallBackDefaults {
    public static void onUserDataReceived(UserDataCallBack callBack, UserDataBean userData) {
    }
}
