/*
 * The exit prompt: its message, and confirm and cancel buttons that tell its listener.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ExitDialog extends BaseDialog {
    private String message;
    private RealNameListener listener;

    /**
     * The given activity becomes the dialog's owner.
     */
    public ExitDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        setOwnerActivity(activity);
    }

    /**
     * Must be called before the dialog is first shown, because onCreate reads it then.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Like the message, this is read in onCreate, so it must be set before show.
     */
    public void setListener(RealNameListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and touches outside do not close the prompt, so only its two buttons can.
        setCancelable(false);
        bind(message, listener, true);
    }
}
