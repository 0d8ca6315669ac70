/*
 * The SDK's shared settings: the ids that init2 stores, what onInitData applies (WeChat, the sdk
 * list), the user id that reports carry, and the payment in progress with the pay method picked.
 */
package com.brabevel;

import java.util.List;

public class BaseSdk {
    public static String gameId;
    public static String packageName;
    public static String cpUid;
    public static int wechatStatus;
    /** WeChat's app id, which the login dialog registers with WeChat. */
    public static String wechatAppId;

    public List<String> sdkList;
    public String orderId;
    /** The product being paid for, set by the game before it pays. */
    public String productId = "";
    public String productName = "";
    public String productDesc = "";
    public String payAmount = "0";
    public String selectedPayName;

    public void setSdkList(List<String> sdkList) {
        this.sdkList = sdkList;
    }
}
