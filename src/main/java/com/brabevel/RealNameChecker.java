/*
 * Asks the user to verify their real name, at login or before paying. A forced check has no
 * cancel button and cannot be dismissed by back. The checker closes itself when its timer ends
 * (RealNameChecker$1).
 */
package com.brabevel;

import android.app.Activity;

import com.brabevel.yysdk.utils.ResourceUtil;

public class RealNameChecker extends BaseDialog {
    /** How long a shown checker stays open. */
    public static final long SHOW_TIME_MS = 30000;

    public RealNameChecker(Activity activity) {
        super(activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        setOnShowListener(new RealNameChecker$1(this));
    }

    public void check(int force, String scene, RealNameListener listener) {
        String message = scene.equals("pay") ? "根据国家规定，未实名认证的用户不能充值，请先完成实名认证。"
                : "根据国家规定，游戏用户需完成实名认证后才能进入游戏。";
        bind(message, listener, force != 1);
        setCancelable(force != 1);
        show();
    }
}
