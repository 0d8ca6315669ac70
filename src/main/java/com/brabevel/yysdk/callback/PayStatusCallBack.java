/*
 * Hears how a payment ended: paid, failed, or closed because it may not go on.
 */
package com.brabevel.yysdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();

    void payFailed();

    default void closePay() {
    }
}
