/*
 * A dialog callback for the pay-time real-name prompt, holding a helper and an isRealName flag.
 * When the flag is 1, confirm closes the payment if a callback is set and shows a toast. Otherwise
 * confirm, like cancel, brings the loading dialog back on the UI thread.
 */
package com.brabevel;

import android.widget.Toast;

import com.brabevel.yysdk.callback.PayStatusCallBack;

public class SdkControllerHelper$3 implements DialogCallBack {

    public final SdkController this$0;
    public final int val$isRealName;

    public SdkControllerHelper$3(SdkController this$0, int isRealName) {
        this.this$0 = this$0;
        this.val$isRealName = isRealName;
    }

    public void onConfirm() {
        if (this.val$isRealName == 1) {
            PayStatusCallBack payCallBack = this.this$0.payCallBack;
            if (payCallBack != null) {
                payCallBack.closePay();
            }
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.this$0.activity, "购买需要实名认证", 0).show();
        } else {
            this.this$0.showLoadingOnUiThread();
        }
    }

    public void onCancel() {
        this.this$0.showLoadingOnUiThread();
    }
}
