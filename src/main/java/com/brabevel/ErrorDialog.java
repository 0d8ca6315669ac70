/*
 * Shows a server error's message with one button that closes it.
 */
package com.brabevel;

import android.content.Context;
import android.os.Bundle;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Uses BaseDialog's common layout with the confirm button only.
 */
public class ErrorDialog extends BaseDialog {
    /**
     * The server reply whose message the dialog shows.
     */
    private final UserDataBean userDataBean;

    public ErrorDialog(Context context, int themeResId, UserDataBean userDataBean) {
        super(context, themeResId);
        this.userDataBean = userDataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no listener and showCancel false, the visible confirm button only closes the
        // dialog.
        bind(userDataBean.getMsg(), null, false);
    }
}
