/*
 * A listener for an exit prompt. Confirm reports a logout with the exit flag, records the exit in
 * statistics, runs the game's exit callback if there is one, then finishes the activity and ends
 * the process. Cancel only dismisses the captured dialog.
 */
package com.brabevel;

import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.callback.ExitCallBack;

public class SdkControllerHelper$4 implements RealNameListener {

    public final SdkController this$0;
    public final ExitCallBack val$callBack;
    public final ExitDialog val$exitGameDialog;

    public SdkControllerHelper$4(SdkController this$0, ExitCallBack callBack, ExitDialog exitGameDialog) {
        this.this$0 = this$0;
        this.val$callBack = callBack;
        this.val$exitGameDialog = exitGameDialog;
    }

    @Override
    public void onConfirm() {
        this.this$0.accountManager.logout(ExitListener.getExitFlag());
        YYStatistics.getInstance().exitGame();
        if (val$callBack != null) {
            val$callBack.exit();
        }
        this.this$0.activity.finish();
        // Everything above must happen first, because System.exit(0) stops the whole process.
        System.exit(0);
    }

    @Override
    public void onCancel() {
        this.val$exitGameDialog.dismiss();
    }
}
