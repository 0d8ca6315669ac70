/*
 * Stand-in for WeChat's sign-in SDK api object: WeChat is not on this machine. registerApp only
 * remembers the app id it was given.
 */
package com.tencent.mm.opensdk.openapi;

public class IWXAPI {
    public String registeredAppId;

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }
}
