/*
 * Server replies of the SDK's start: the init data, an error, and the login-time real-name check.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface InitCallBack {
    void onInitData(UserDataBean userDataBean);

    void onErrorResult(UserDataBean userDataBean);

    void onRealNameCheck(UserDataBean userDataBean);
}
