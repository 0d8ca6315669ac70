/*
 * Stand-in for the pay channels' billing SDKs: no payment can be made here, so every payment
 * answers unpaid.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

public class PayChannel {

    /** Pays an order through the channel of the given action; true when it was paid. */
    public static boolean pay(Activity activity, String action, String orderId) {
        return false;
    }
}
