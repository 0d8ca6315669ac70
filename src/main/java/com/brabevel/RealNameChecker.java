/*
 * Asks the user to verify their real name, at login or before paying. A forced check has no
 * cancel button and cannot be dismissed by back. The checker closes itself when its timer ends
 * (AutoCloseListener).
 */
package com.brabevel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.brabevel.yysdk.utils.ResourceUtil;

public class RealNameChecker extends BaseDialog {
    /** How long a shown checker stays open. */
    public static final long SHOW_TIME_MS = 30000;

    public RealNameChecker(Activity activity) {
        super(activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        setOnShowListener(new AutoCloseListener(this));
    }

    public void check(int force, String scene, RealNameListener listener) {
        String message = scene.equals("pay") ? "根据国家规定，未实名认证的用户不能充值，请先完成实名认证。"
                : "根据国家规定，游戏用户需完成实名认证后才能进入游戏。";
        bind(message, listener, force != 1);
        setCancelable(force != 1);
        show();
    }

    // 实名认证弹窗显示后开始计时, 计时结束自动关闭
    public static class AutoCloseListener implements DialogInterface.OnShowListener {
        public final RealNameChecker realNameChecker;

        public AutoCloseListener(RealNameChecker realNameChecker) {
            this.realNameChecker = realNameChecker;
        }

        @Override
        public void onShow(DialogInterface dialog) {
            new CloseTimer(this, RealNameChecker.SHOW_TIME_MS, 1000, this.realNameChecker).start();
        }
    }

    public static class CloseTimer extends CountDownTimer {
        public final RealNameChecker realNameChecker;

        public CloseTimer(AutoCloseListener outer, long millisInFuture, long countDownInterval, RealNameChecker realNameChecker) {
            super(millisInFuture, countDownInterval);
            this.realNameChecker = realNameChecker;
        }

        @Override
        public void onTick(long millisUntilFinished) {}

        @Override
        public void onFinish() {
            this.realNameChecker.dismiss();
        }
    }
}
