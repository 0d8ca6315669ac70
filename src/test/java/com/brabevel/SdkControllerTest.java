/*
 * Robolectric tests feed the sdk object from SdkTestBase replies parsed by bean, then check the
 * dialogs, toasts and requests that follow. Callbacks append strings to the shared calls list, so
 * their order can be asserted exactly. Requests are read from server.received, each entry starting
 * with its path, and await waits for them because HTTP replies arrive asynchronously. idle lets
 * posted work and timers run.
 */
package com.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.yysdk.callback.PayStatusCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkControllerTest extends SdkTestBase {

    /**
     * Builds an init reply; report_result "1" turns reporting on and "0" turns it off.
     */
    private String initJson(String reportResult) {
        return "{\"config\":{\"wechat_status\":1,\"wechat_appid\":\"wx42\"},\"sdk_list\":[\"ad\"],"
                + "\"report\":{\"report_result\":\"" + reportResult + "\"}}";
    }

    /**
     * Records each outcome as "<name> paid", "failed" or "closed", so the game's callback can be
     * told apart from the pending one.
     */
    private PayStatusCallBack payCallBack(String name) {
        return new PayStatusCallBack() {
            public void paySuccessful() { calls.add(name + " paid"); }
            public void payFailed() { calls.add(name + " failed"); }
            public void closePay() { calls.add(name + " closed"); }
        };
    }

    private String message(Dialog dialog) {
        return ((TextView) view(dialog, "tv_yy_message")).getText().toString();
    }

    @Test
    public void initDataAppliesSettingsAndStartsYysdkOnce() {
        assertNotNull(sdk.loadingDialog);
        assertNotNull(sdk.realNameChecker);
        assertNotNull(sdk.payHandler);
        assertNotNull(sdk.reportHelper);
        sdk.initStatusCallBack = () -> calls.add("init");
        sdk.onInitData(bean(initJson("1")));
        assertEquals("wx42", BaseSdk.wechatAppId);
        assertEquals(1, BaseSdk.wechatStatus);
        assertEquals(List.of("ad"), sdk.sdkList);
        assertSame(activity, YYSDK.getInstance().activity);
        assertTrue(YYSDK.getInstance().isReportEnabled);

        // A second init with reporting off turns off the controller's flag, yet YYSDK stays on, so
        // YYSDK is started once; the init callback fires both times.
        sdk.onInitData(bean(initJson("0")));
        assertFalse(sdk.isReportEnabled);
        assertTrue(YYSDK.getInstance().isReportEnabled);
        assertEquals(List.of("init", "init"), calls);
    }

    @Test
    public void reportsReachServerWithUidAndReportingOffSendsNoStatistics() throws Exception {
        // Reporting is off, yet report() still reaches the server and adds cp_uid to the body.
        sdk.onInitData(bean(initJson("0")));
        BaseSdk.cpUid = "u7";
        HashMap<String, String> map = new HashMap<>();
        map.put("role", "knight");
        sdk.report("role_login", map);
        await(() -> server.received.size() == 1);
        assertTrue(server.received.get(0), server.received.get(0).startsWith("/report/role_login "));
        assertTrue(server.received.get(0).contains("\"cp_uid\":\"u7\""));
        assertTrue(server.received.get(0).contains("\"role\":\"knight\""));

        // exitGame sends nothing while reporting is off, so the second request must be the logout
        // with its device flag.
        YYStatistics.getInstance().exitGame();
        sdk.reportLogout();
        await(() -> server.received.size() == 2);
        assertTrue(server.received.get(1), server.received.get(1).startsWith("/logout "));
        assertTrue(server.received.get(1).contains("\"flag\":\"a1b2c3d4\""));
    }

    @Test
    public void errorResultShowsDialogExceptSilentCodes() {
        // Codes 0, 1000 and 20000 are silent and show no dialog.
        for (int code : new int[]{0, 1000, 20000}) {
            sdk.onErrorResult(bean("{\"code\":" + code + ",\"msg\":\"silent\"}"));
        }
        assertNull(ShadowDialog.getLatestDialog());
        sdk.onErrorResult(bean("{\"code\":500,\"msg\":\"服务器繁忙\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog);
        assertEquals("服务器繁忙", message(dialog));
        // The error dialog offers only confirm, which closes it.
        assertEquals(View.GONE, view(dialog, "btn_yy_cancel").getVisibility());
        view(dialog, "btn_yy_confirm").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void realNameCheckAtLogin() {
        // display 0 hides the check even when force is 1.
        sdk.onRealNameCheck(bean("{\"display\":0,\"force\":1}"));
        assertNull(ShadowDialog.getLatestDialog());

        sdk.onRealNameCheck(bean("{\"display\":1,\"force\":0}"));
        assertTrue(sdk.realNameChecker.isShowing());
        assertEquals(View.VISIBLE, view(sdk.realNameChecker, "btn_yy_cancel").getVisibility());
        // Confirming an unforced check opens nothing new; the checker is still the latest dialog.
        view(sdk.realNameChecker, "btn_yy_confirm").performClick();
        assertSame(sdk.realNameChecker, ShadowDialog.getLatestDialog());

        sdk.onRealNameCheck(bean("{\"display\":1,\"force\":1}"));
        assertEquals(View.GONE, view(sdk.realNameChecker, "btn_yy_cancel").getVisibility());
        // Confirming a forced check offers to exit instead.
        view(sdk.realNameChecker, "btn_yy_confirm").performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        assertEquals("未实名不可进入游戏,是否退出游戏？", message(exit));

        sdk.onRealNameCheck(bean("{\"display\":1,\"force\":0}"));
        // idle(0) lets the show listener start its timer; advancing SHOW_TIME_MS, 30000 ms, lets
        // the timer finish and dismiss the checker.
        idle(0);
        idle(RealNameChecker.SHOW_TIME_MS);
        assertFalse(sdk.realNameChecker.isShowing());
    }

    @Test
    public void exitPromptCancelsOrReportsAndExits() throws Exception {
        sdk.onInitData(bean(initJson("1")));
        sdk.exitGame2("确定退出游戏吗？", () -> calls.add("exit callback"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出游戏吗？", message(dialog));
        view(dialog, "btn_yy_cancel").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        sdk.exitGame2("确定退出游戏吗？", () -> calls.add("exit callback"));
        dialog = ShadowDialog.getLatestDialog();
        // System.exit becomes a SecurityException carrying its status, so the JVM survives and
        // exit code 0 can be asserted; other permission checks pass.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
            public void checkPermission(Permission perm) {
            }
        });
        try {
            View confirm = view(dialog, "btn_yy_confirm");
            assertEquals("exit 0", assertThrows(SecurityException.class, confirm::performClick).getMessage());
        } finally {
            // Reset in finally so that a failed assertion cannot leave exit blocked for later
            // tests.
            System.setSecurityManager(null);
        }
        // The callback ran and finish was called before the exit call threw.
        assertEquals(List.of("exit callback"), calls);
        assertTrue(activity.isFinishing());
        await(() -> server.received.size() == 2);
        // Both requests are sent: the logout with flag exit and, with reporting on, the exit_game
        // report; anyMatch allows either order.
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/logout ") && r.contains("\"flag\":\"exit\"")));
        assertTrue(server.received.stream().anyMatch(r -> r.startsWith("/report/exit_game ")));
    }

    @Test
    public void paidResultTellsCallbacksAndReportsAdStatistics() throws Exception {
        sdk.onInitData(bean(initJson("1")));
        sdk.payCallBack = payCallBack("game");
        sdk.setPayStatusCallback(payCallBack("pending"));
        sdk.payAmount = "0.5";
        // The pending callback hears only the first paid result, while the game's hears both.
        sdk.onPayResult(bean("{\"pay_status\":1,\"ad_report\":1}"));
        sdk.onPayResult(bean("{\"pay_status\":1,\"ad_report\":0}"));
        assertEquals(List.of("game paid", "pending paid", "game paid"), calls);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> server.received.size() == 1);
        assertTrue(server.received.get(0), server.received.get(0).startsWith("/report/pay "));
        // One pay report is expected, with a payAmount of "0.5" reaching the server as amount "1".
        assertTrue(server.received.get(0).contains("\"amount\":\"1\""));
    }

    @Test
    public void unpaidResultFailsOrLogsInAgain() {
        sdk.payCallBack = payCallBack("game");
        sdk.onPayResult(bean("{\"pay_status\":0}"));
        // With a game callback an unpaid result only reports failure; without one the login dialog
        // shows again.
        assertEquals(List.of("game failed"), calls);
        assertNull(ShadowDialog.getLatestDialog());

        sdk.payCallBack = null;
        sdk.onPayResult(bean("{\"pay_status\":0}"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(AccountManager.getInstance().loginDialog.isShowing());
    }

    @Test
    public void realNameResultAtPay() {
        sdk.payCallBack = payCallBack("game");
        sdk.onRealNameResult(1, 1);
        view(sdk.realNameChecker, "btn_yy_confirm").performClick();
        // With both arguments 1, confirming closes the payment, shows a toast and hides the
        // loading dialog.
        assertEquals(List.of("game closed"), calls);
        assertEquals("购买需要实名认证", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk.loadingDialog.isShowing());

        sdk.onRealNameResult(1, 0);
        view(sdk.realNameChecker, "btn_yy_confirm").performClick();
        idle(0);
        // With force 0, confirming lets the payment go on, and the loading dialog shows once
        // posted work runs.
        assertTrue(sdk.loadingDialog.isShowing());
        sdk.loadingDialog.dismiss();

        sdk.onRealNameResult(0, 0);
        idle(0);
        // With a first argument of 0, the loading dialog shows without any tap on the checker.
        assertTrue(sdk.loadingDialog.isShowing());
    }
}
