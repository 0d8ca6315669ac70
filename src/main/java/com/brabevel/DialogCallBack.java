/*
 * Tells a dialog's owner whether confirm or cancel was tapped.
 */
package com.brabevel;

// 弹窗按钮回调
public interface DialogCallBack {
    void onConfirm();

    void onCancel();
}
