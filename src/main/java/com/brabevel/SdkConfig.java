/*
 * The SDK's configuration: app key, package, game and channel ids, and the SDK server's address
 * (the string resource yy_server_url).
 */
package com.brabevel;

import android.content.Context;

import com.brabevel.yysdk.utils.ResourceUtil;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static String appKey;

    private String packageName;
    public String serverUrl;

    public static SdkConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        serverUrl = context.getString(ResourceUtil.getResource(context, "string", "yy_server_url"));
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameId() {
        return BaseSdk.gameId;
    }

    public String getChannelId() {
        return ChannelConfig.channel;
    }
}
