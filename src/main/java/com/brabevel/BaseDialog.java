/*
 * The SDK's dialogs. bind fills the common layout yy_common_dialog: a message, a confirm button
 * and, when showCancel, a cancel button; each closes the dialog and then tells the listener.
 */
package com.brabevel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.utils.ResourceUtil;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected int resource(String type, String name) {
        return ResourceUtil.getResource(getContext(), type, name);
    }

    protected void bind(String message, RealNameListener listener, boolean showCancel) {
        setContentView(resource("layout", "yy_common_dialog"));
        ((TextView) findViewById(resource("id", "tv_yy_message"))).setText(message);
        findViewById(resource("id", "btn_yy_confirm")).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        View cancel = findViewById(resource("id", "btn_yy_cancel"));
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(view -> {
            dismiss();
            listener.onCancel();
        });
    }
}
