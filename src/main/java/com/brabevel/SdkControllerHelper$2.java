/*
 * A dialog callback bound to one helper and one UserDataBean. Confirm opens the exit prompt only
 * when the bean's force flag is 1; cancel hands off to an empty default.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

public class SdkControllerHelper$2 implements DialogCallBack {

    public final SdkController this$0;
    public final UserDataBean val$bean;

    public SdkControllerHelper$2(SdkController this$0, UserDataBean bean) {
        this.this$0 = this$0;
        this.val$bean = bean;
    }

    public void onConfirm() {
        // Any force value other than 1 makes confirm do nothing.
        if (this.val$bean.getForce() == 1) {
            this.this$0.exitGame2("未实名不可进入游戏,是否退出游戏？", null);
        }
    }

    public void onCancel() {
        DialogCallBackDefaults.onCancel(this);
    }
}
