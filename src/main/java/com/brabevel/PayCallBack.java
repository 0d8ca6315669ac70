/*
 * Server replies of a payment: the created order, its result and the pay-time real-name check.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public interface PayCallBack {
    void onOrderCreated(UserDataBean userDataBean);

    void onPayResult(UserDataBean userDataBean);

    void onRealNameResult(int isRealName, int force);

    void dismissLoadingOnUiThread();
}
