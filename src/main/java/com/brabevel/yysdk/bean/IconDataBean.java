/*
 * A pay method of an order: the name shown, and the action that paying with it takes.
 */
package com.brabevel.yysdk.bean;

public class IconDataBean {
    /** The action of the method that pays by a QR code. */
    public static final String ACTION_QR = "qrcode";

    private String name;
    private String action;

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }
}
