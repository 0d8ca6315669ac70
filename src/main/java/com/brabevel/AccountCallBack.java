/*
 * Events of an account or pay-method list: an account was picked (onSuccess) or none can be
 * (onFailure), the popup is asked for, or the item at a position was chosen.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.AccountDataBean;

public interface AccountCallBack {
    void onSuccess(AccountDataBean bean);

    void onFailure();

    void onShowPopup();

    void onItemSelected(int position);
}
