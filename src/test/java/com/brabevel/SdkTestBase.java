package com.brabevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.brabevel.sdk.YYSDK;
import com.brabevel.server.SdkServer;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game activity, the SDK through init2 and the SDK server stand-in for each test. */
public abstract class SdkTestBase {
    protected Activity activity;
    protected SdkController sdk;
    protected SdkServer server;
    protected final List<String> calls = new ArrayList<>();

    @Before
    public void startSdk() throws Exception {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // SdkController is a singleton that outlives each test, so its flags, callbacks and user
        // are cleared before init2 runs.
        sdk = SdkController.getInstance();
        sdk.isInitialized = false;
        sdk.isReportEnabled = true;
        sdk.payCallBack = null;
        sdk.pendingPayCallBack = null;
        sdk.loginCallBack = null;
        sdk.userData = null;
        YYSDK.getInstance().reportData = null;
        BaseSdk.wechatStatus = 0;
        // A fixed ANDROID_ID keeps the device id that the SDK reads the same in every run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        sdk.init2(activity, "g1", "c1", "key1");
        // The port is taken from the configured server URL, so the SDK's requests reach this
        // server.
        server = new SdkServer(Uri.parse(SdkConfig.getInstance().serverUrl).getPort());
    }

    @After
    public void stopServer() {
        // Stopping the server frees the port, so the next test can bind it again.
        server.stop();
    }

    protected <T extends View> T view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getResource(activity, "id", id));
    }

    protected static UserDataBean bean(String json) {
        return new Gson().fromJson(json, UserDataBean.class);
    }

    protected static void idle(long ms) {
        // idleFor moves the paused looper's clock forward and runs every task that falls due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done holds, as replies arrive from the server. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 250 rounds of 20 ms, about five seconds; each round runs the
        // main-looper tasks that reply threads have posted, and the final message lists the
        // server's requests.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("server received " + server.received, done.getAsBoolean());
    }
}
