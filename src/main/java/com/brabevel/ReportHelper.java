/*
 * Sends the SDK's reports and logouts to the SDK server (SdkConfig.serverUrl) as JSON.
 */
package com.brabevel;

import android.util.Log;

import com.brabevel.sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class ReportHelper {
    /** The SDK's one HttpClient; the login dialog sends its request through it too. */
    public final HttpClient httpClient = new OkHttpClientImpl(LogUtil.debug ? HttpClient.LogLevel.BODY : HttpClient.LogLevel.BASIC);

    public void report(String event, HashMap<String, String> map) {
        httpClient.post(SdkConfig.getInstance().serverUrl + "report/" + event, new Gson().toJson(map),
                result -> Log.d("ReportHelper", event + " reported: " + result));
    }

    /**
     * Tells the server that this session ends; flag is the device id, or ExitListener's exit flag
     * when the game exits.
     */
    public void logout(String flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("flag", flag);
        map.put("game_id", BaseSdk.gameId);
        httpClient.post(SdkConfig.getInstance().serverUrl + "logout", new Gson().toJson(map),
                result -> Log.d("ReportHelper", "logout reported: " + result));
    }
}
