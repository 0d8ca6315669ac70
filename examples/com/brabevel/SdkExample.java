/*
 * Does the game's part with the SDK under Robolectric, against the SDK server stand-in: init2 and
 * onInitData, a report, a login through the login dialog, a QR payment, then the exit prompt.
 */
package com.brabevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.server.SdkServer;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/**
 * Runs the whole SDK flow as one Robolectric test, so every Android call below works on the JVM.
 */
public class SdkExample {

    public static void main(String[] args) {
        // The process exit status is 0 only when every test in Game passed, and 1 otherwise.
        System.exit(JUnitCore.runClasses(Game.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Game {
        private Activity activity;

        @Test
        public void play() throws Exception {
            // setup() takes the activity through create, start and resume, so dialogs can be shown
            // on it.
            activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
            // The Android id is set before init2, so anything that reads it during init sees this
            // fixed value.
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");
            SdkController sdk = SdkController.getInstance();
            sdk.init2(activity, "1001", "official", "app-key");
            // The server is bound to the port of SdkConfig's serverUrl, which is read after init2,
            // so the SDK's own requests reach it.
            SdkServer server = new SdkServer(Uri.parse(SdkConfig.getInstance().serverUrl).getPort());
            sdk.initStatusCallBack = () -> System.out.println("game: init succeeded");
            sdk.loginCallBack = user -> System.out.println("game: logged in as " + user.getName() + ", uid " + user.getUid());
            sdk.payCallBack = new PayStatusCallBack() {
                public void paySuccessful() { System.out.println("game: paid"); }
                public void payFailed() { System.out.println("game: pay failed"); }
            };
            // wechat_status 0 is meant to keep BaseSdk.wechatStatus from being 1, so the login
            // dialog skips WeChat registration and its receiver.
            sdk.onInitData(bean("{\"config\":{\"wechat_status\":0},\"sdk_list\":[],\"report\":{\"report_result\":\"1\"}}"));

            // Passing null user data leaves the account input empty, because LoginDialog fills it
            // only from non-null data.
            AccountManager.getInstance().login(activity, null);
            Dialog login = ShadowDialog.getLatestDialog();
            ((EditText) view(login, "et_yy_account")).setText("player1");
            ((EditText) view(login, "et_yy_password")).setText("secret");
            // Setting the texts fired InputWatcher, so the button reports enabled here.
            System.out.println("login dialog: account player1, login button enabled " + view(login, "btn_yy_login").isEnabled());
            view(login, "btn_yy_login").performClick();
            // Polls until the login reply has been handled and userData is set.
            waitFor(() -> sdk.userData != null);

            HashMap<String, String> role = new HashMap<>();
            role.put("role_name", "knight");
            sdk.report("create_role", role);
            // Waits until the server has recorded two requests.
            waitFor(() -> server.received.size() == 2);

            sdk.productName = "60 gems";
            sdk.payAmount = "6";
            // The order offers two pay methods, and the second (index 1, the QR one) is picked
            // below.
            sdk.onOrderCreated(bean("{\"order_id\":\"o-1\",\"url\":\"https://pay.example/o-1\",\"pay_list\":["
                    + "{\"name\":\"微信支付\",\"action\":\"wechat\"},{\"name\":\"扫码支付\",\"action\":\"qrcode\"}]}"));
            Dialog methods = ShadowDialog.getLatestDialog();
            ((ViewGroup) view(methods, "ll_yy_pay_list")).getChildAt(1).performClick();
            System.out.println("pay dialog: " + ((TextView) view(methods, "tv_yy_pay_type")).getText());
            view(methods, "btn_yy_pay").performClick();
            // Runs main-looper work for 5 s of virtual time, so the QR dialog's countdown has
            // moved on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("QR code dialog: " + ((TextView) view(ShadowDialog.getLatestDialog(), "tv_yy_qr_time")).getText() + " s left");
            sdk.onPayResult(bean("{\"pay_status\":1,\"ad_report\":1}"));
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // The pay result adds a third request to the server's record.
            waitFor(() -> server.received.size() == 3);

            sdk.exitGame2("确定退出游戏吗？", () -> System.out.println("game: exit callback"));
            Dialog exit = ShadowDialog.getLatestDialog();
            System.out.println("exit prompt: " + ((TextView) view(exit, "tv_yy_message")).getText() + " (cancel)");
            // Cancel closes the prompt before it tells its listener, so the next line prints
            // false.
            view(exit, "btn_yy_cancel").performClick();
            System.out.println("exit prompt showing: " + exit.isShowing());
            server.stop();
        }

        /**
         * Finds a dialog's view by its resource name through ResourceUtil, the same lookup the
         * SDK's dialogs use.
         */
        private android.view.View view(Dialog dialog, String id) {
            return dialog.findViewById(ResourceUtil.getResource(activity, "id", id));
        }

        private static UserDataBean bean(String json) {
            return new Gson().fromJson(json, UserDataBean.class);
        }

        /**
         * Makes at most 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 s in all. The
         * idle lets posted callbacks run. It returns quietly on timeout rather than failing.
         */
        private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
            for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
