/*
 * Only success is reported here; there is no failure method.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.UserDataBean;

// 登录回调: 登录成功后收到用户数据
public interface LoginCallBack {
    void onSuccess(UserDataBean userData);
}
