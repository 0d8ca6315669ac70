/*
 * Runs a payment: startPay opens the pay-method dialog for the order, and show brings it back
 * when the QR code dialog closes.
 */
package com.brabevel;

import android.app.Activity;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;

public class PayHandler {
    private final Activity activity;
    private PayMethodDialog payMethodDialog;

    public PayHandler(Activity activity) {
        this.activity = activity;
    }

    public void startPay(UserDataBean order, PayStatusCallBack payCallBack) {
        payMethodDialog = new PayMethodDialog(activity, order, payCallBack);
        payMethodDialog.show();
    }

    public void show() {
        payMethodDialog.show();
    }
}
