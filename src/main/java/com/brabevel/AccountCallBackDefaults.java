/*
 * Empty fallback bodies for each AccountCallBack event. Success with account data, an error code,
 * cancel, logout, failure, the popup and an item selection all do nothing when routed here.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.AccountDataBean;

public final class AccountCallBackDefaults {
    public static void onSuccess(AccountCallBack callBack, AccountDataBean accountDataBean) {
    }

    public static void onError(AccountCallBack callBack, int errorCode) {
    }

    public static void onCancel(AccountCallBack callBack) {
    }

    public static void onLogout(AccountCallBack callBack) {
    }

    public static void onFailure(AccountCallBack callBack) {
    }

    public static void onShowPopup(AccountCallBack callBack) {
    }

    public static void onItemSelected(AccountCallBack callBack, int position) {
    }
}
