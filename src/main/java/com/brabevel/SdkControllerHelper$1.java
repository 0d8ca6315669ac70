/*
 * A Runnable that, when run, dismisses the loadingDialog of the SdkController it captured.
 */
package com.brabevel;

public class SdkControllerHelper$1 implements Runnable {

    public final SdkController this$0;

    public SdkControllerHelper$1(SdkController this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.loadingDialog.dismiss();
    }
}
