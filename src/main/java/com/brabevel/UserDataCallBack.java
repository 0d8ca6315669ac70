/*
 * One method; it returns nothing, so the data only flows inward.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

// 用户数据回调
public interface UserDataCallBack {
    void onUserDataReceived(UserDataBean userData);
}
