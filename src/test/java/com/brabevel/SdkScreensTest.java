/*
 * Drives the SDK's screens on Robolectric's paused main looper: the loading dialog, the login
 * dialog against the local server, the pay-method list with its QR code dialog, and a web page
 * shown inside the loading dialog. Each test starts from the fresh activity, SDK state and server
 * that SdkTestBase prepares. Views are found by resource name and clicked. Timed behaviour is
 * advanced with idle, and server replies are waited for with await. Callbacks write into the
 * shared calls list, which the asserts then compare.
 */
package com.brabevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest extends SdkTestBase {

    @Test
    public void loadingDialogShowsMessageAndClosesAfterFiveSeconds() {
        sdk.showLoadingOnUiThread();
        // The dialog is shown through a task posted to the UI thread, so the looper must run
        // before isShowing can be true.
        idle(0);
        assertTrue(sdk.loadingDialog.isShowing());
        assertEquals("加载中...", ((TextView) view(sdk.loadingDialog, "tipTextView")).getText().toString());
        assertFalse(shadowOf(sdk.loadingDialog).isCancelable());
        // Advancing the clock by 5000 ms runs the delayed dismiss, so the dialog has to be closed
        // exactly at the five second mark.
        idle(5000);
        assertFalse(sdk.loadingDialog.isShowing());

        int layout = ResourceUtil.getResource(activity, "layout", "yy_loading_dialog");
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(activity)
                .setMessage("请稍候").setCancelable(true);
        // The flag is set on the builder after the chained calls, so create must read it and hide
        // the tip view; setCancelable(true) must still reach the dialog.
        builder.showMessage = false;
        LoadingDialog hidden = builder.create(layout);
        hidden.show();
        assertEquals(View.GONE, view(hidden, "tipTextView").getVisibility());
        assertTrue(shadowOf(hidden).isCancelable());
    }

    @Test
    public void loginWithSavedAccountReachesTheGame() throws Exception {
        // A saved account named alice gives the account drop-down one entry to pick further on.
        AccountManager.getInstance().saveAccount(activity, "alice", "");
        BaseSdk.wechatStatus = 1;
        BaseSdk.wechatAppId = "wx42";
        sdk.loginCallBack = user -> calls.add("login " + user.getName() + " " + user.getUid());
        AccountManager.getInstance().login(activity, null);
        LoginDialog dialog = AccountManager.getInstance().loginDialog;
        View login = view(dialog, "btn_yy_login");
        // The login button stays disabled while the account fields are empty.
        assertFalse(login.isEnabled());

        // Clearing the recorded id before the broadcast proves that ACTION_REFRESH_WXAPP makes the
        // dialog register again.
        LoginDialog.getWxApi(dialog).registeredAppId = null;
        activity.sendBroadcast(new Intent(LoginDialog.ACTION_REFRESH_WXAPP));
        idle(0);
        assertEquals("wx42", LoginDialog.getWxApi(dialog).registeredAppId);

        // In phone mode a phone number alone enables login; switching back disables it again,
        // because the account fields are still empty.
        view(dialog, "tv_yy_switch_mode").performClick();
        ((EditText) view(dialog, "et_yy_phone")).setText("138");
        assertTrue(login.isEnabled());
        view(dialog, "tv_yy_switch_mode").performClick();
        assertFalse(login.isEnabled());

        // Tapping the account field opens the saved-account popup; its first row is alice, and
        // picking it closes the popup and fills both fields.
        view(dialog, "et_yy_account").performClick();
        assertTrue(dialog.popupWindow.isShowing());
        ((ViewGroup) dialog.popupWindow.getContentView()).getChildAt(0).performClick();
        assertFalse(dialog.popupWindow.isShowing());
        assertEquals("alice", ((EditText) view(dialog, "et_yy_account")).getText().toString());
        // The password field shows six asterisks rather than any stored text.
        assertEquals("******", ((EditText) view(dialog, "et_yy_password")).getText().toString());
        assertTrue(login.isEnabled());

        login.performClick();
        // The login request runs off the main thread, so await keeps pumping the looper until the
        // callback lands in calls.
        await(() -> !calls.isEmpty());
        assertTrue(server.received.get(0).startsWith("/login "));
        assertEquals(List.of("login alice u" + Integer.toHexString("alice".hashCode())), calls);
        // On success the uid is copied into BaseSdk.cpUid, and the token is copied to
        // ExitListener.
        assertEquals(sdk.userData.getUid(), BaseSdk.cpUid);
        assertFalse(dialog.isShowing());
        assertEquals(sdk.userData.getToken(), ExitListener.getAccessToken());
    }

    @Test
    public void refusedLoginShowsTheError() throws Exception {
        // Only the password is filled in, so the request carries no account name and the server
        // refuses it with code 1001; the ErrorDialog shows the server's message, and userData
        // stays null.
        AccountManager.getInstance().login(activity, null);
        ((EditText) view(AccountManager.getInstance().loginDialog, "et_yy_password")).setText("secret");
        view(AccountManager.getInstance().loginDialog, "btn_yy_login").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertEquals("账号不能为空", ((TextView) view(ShadowDialog.getLatestDialog(), "tv_yy_message")).getText().toString());
        assertNull(sdk.userData);
    }

    @Test
    public void payMethodsChooseChannelOrQrCode() {
        sdk.payCallBack = new PayStatusCallBack() {
            public void paySuccessful() { calls.add("paid"); }
            public void payFailed() { calls.add("failed"); }
        };
        sdk.showLoadingOnUiThread();
        idle(0);
        // The order reply carries two pay methods; handling it must close the loading dialog,
        // store the order id and list one row per pay_list entry.
        sdk.onOrderCreated(bean("{\"order_id\":\"o-9\",\"url\":\"https://pay.example/o-9\",\"pay_list\":["
                + "{\"name\":\"微信支付\",\"action\":\"wechat\"},{\"name\":\"扫码支付\",\"action\":\"qrcode\"}]}"));
        idle(0);
        assertFalse(sdk.loadingDialog.isShowing());
        assertEquals("o-9", sdk.orderId);
        Dialog methods = ShadowDialog.getLatestDialog();
        ViewGroup list = view(methods, "ll_yy_pay_list");
        assertEquals(2, list.getChildCount());

        // Clicking row 1 and then row 0 must leave only the first radio checked, so the selection
        // is exclusive; both rows share the same radio id.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        RadioButton wechat = list.getChildAt(0).findViewById(ResourceUtil.getResource(activity, "id", "rbtn_pay_details_icon_optional_box"));
        RadioButton qr = list.getChildAt(1).findViewById(wechat.getId());
        assertTrue(wechat.isChecked());
        assertFalse(qr.isChecked());
        assertEquals("微信支付", sdk.selectedPayName);
        assertEquals("支付方式：微信支付", ((TextView) view(methods, "tv_yy_pay_type")).getText().toString());
        view(methods, "btn_yy_pay").performClick();
        assertEquals(List.of("failed"), calls);

        list.getChildAt(1).performClick();
        // The qrcode action opens a QrCodeDialog in place of a channel call, hides the methods
        // dialog and draws the code image.
        view(methods, "btn_yy_pay").performClick();
        Dialog qrDialog = ShadowDialog.getLatestDialog();
        assertTrue(qrDialog instanceof QrCodeDialog);
        assertFalse(methods.isShowing());
        assertNotNull(((ImageView) view(qrDialog, "iv_yy_qr_code")).getDrawable());
        idle(5000);
        // After 5000 ms of looper time the countdown label reads 115.
        assertEquals("115", ((TextView) view(qrDialog, "tv_yy_qr_time")).getText().toString());
        // A pending callback is held while the QR dialog waits for a pay result.
        assertNotNull(sdk.pendingPayCallBack);

        // The return icon closes the QR dialog and brings back the methods dialog.
        view(qrDialog, "iv_yy_qr_return").performClick();
        assertFalse(qrDialog.isShowing());
        assertTrue(methods.isShowing());

        view(methods, "btn_yy_pay").performClick();
        qrDialog = ShadowDialog.getLatestDialog();
        idle(5000);
        // A pay result with pay_status 1 must close the open QR dialog and clear the pending
        // callback.
        sdk.onPayResult(bean("{\"pay_status\":1}"));
        assertFalse(qrDialog.isShowing());
        assertNull(sdk.pendingPayCallBack);
    }

    @Test
    public void pageInLoadingDialogClosesCancelsReadsTokenAndPicksFile() {
        // The page is loaded into the loading dialog; the callback records which of its two
        // methods fires.
        sdk.loadingDialog.showPage("file:///android_asset/wt/agreement.html", new DialogCallBack() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        });
        assertTrue(sdk.loadingDialog.isShowing());
        LoadingDialog.JsBridge bridge = sdk.loadingDialog.new JsBridge();
        // No user is logged in, so the bridge hands the page an empty token.
        assertEquals("", bridge.getAccessToken());

        List<Uri[]> picked = new ArrayList<>();
        // The file chooser starts an ACTION_GET_CONTENT activity for result; the result routed
        // through the SDK with FILE_CHOOSER_REQUEST must reach the chooser's callback as a
        // one-element Uri array.
        new LoadingDialog.PageChromeClient(sdk.loadingDialog).onShowFileChooser(null, picked::add, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri file = Uri.parse("content://files/avatar.png");
        sdk.onActivityResult(LoadingDialog.FILE_CHOOSER_REQUEST, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get(0));

        // close(2) maps to onCancel and dismisses the dialog after the looper runs.
        bridge.close(2);
        idle(0);
        assertEquals(List.of("cancel"), calls);
        assertFalse(sdk.loadingDialog.isShowing());

        // With a null callback, close(1) must still dismiss the dialog without calling anything.
        sdk.loadingDialog.showPage("file:///android_asset/wt/agreement.html", null);
        bridge.close(1);
        idle(0);
        assertFalse(sdk.loadingDialog.isShowing());
    }
}
