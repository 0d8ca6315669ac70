/*
 * The login dialog, opened by AccountManager.login. It logs in with an account and password, or
 * with a phone number and code. The login button follows the inputs (InputWatcher); the account
 * input shows the saved accounts (AccountPopupOpener) and picking one fills the inputs
 * (AccountPicker). With WeChat on, the app registers with WeChat, again on WeChat's broadcast
 * (WxRefreshReceiver). The login request's reply goes to SdkController.onLogin
 * (LoginReplyCallback).
 */
package com.brabevel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.brabevel.yysdk.view.customize.AccountEditText;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

/**
 * Uses its own layout rather than bind. The static accessors below give the nested classes access
 * to its private state.
 */
public class LoginDialog extends BaseDialog {
    /** The broadcast WeChat sends when the app should register with it again. */
    public static final String ACTION_REFRESH_WXAPP = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";

    /**
     * Built in onCreate by createAccountPopup. The picker and opener use it, so they need the
     * dialog to have been created first.
     */
    public PopupWindow popupWindow;
    private final Activity activity;
    private final UserDataBean userData;
    /**
     * Registered only when WeChat is on, and unregistered in onStop.
     */
    private final BroadcastReceiver wxReceiver = new WxRefreshReceiver(this);
    /**
     * One watcher serves all four inputs, because it rechecks the whole current mode on any
     * change.
     */
    private final InputWatcher inputWatcher = new InputWatcher(this);
    private AccountEditText accountInput;
    private EditText passwordInput;
    private EditText phoneInput;
    private EditText codeInput;
    private View loginButton;
    /**
     * Starts false, so the dialog opens in account mode.
     */
    private boolean phoneMode;
    /**
     * Stays null unless wechatStatus is 1. Being non-null means the receiver was registered.
     */
    private IWXAPI wxApi;

    public LoginDialog(Activity activity, UserDataBean userData) {
        super(activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource("layout", "yy_login_dialog"));
        accountInput = findViewById(resource("id", "et_yy_account"));
        passwordInput = findViewById(resource("id", "et_yy_password"));
        phoneInput = findViewById(resource("id", "et_yy_phone"));
        codeInput = findViewById(resource("id", "et_yy_code"));
        loginButton = findViewById(resource("id", "btn_yy_login"));
        // The watcher is attached before the account text is set below, so filling in userData's
        // name already updates the button.
        for (EditText input : new EditText[]{accountInput, passwordInput, phoneInput, codeInput}) {
            input.addTextChangedListener(inputWatcher);
        }
        // The button starts disabled, and typing or the filled-in name enables it.
        setButtonState(this, 2);
        accountInput.setAccountCallBack(new AccountPopupOpener(this));
        if (userData != null) {
            accountInput.setText(userData.getName());
        }
        // The popup lists the accounts saved at the moment the dialog is created.
        createAccountPopup();
        findViewById(resource("id", "tv_yy_switch_mode")).setOnClickListener(view -> setPhoneMode(!phoneMode));
        loginButton.setOnClickListener(view -> login());
        if (BaseSdk.wechatStatus == 1) {
            wxApi = WXAPIFactory.createWXAPI(activity, BaseSdk.wechatAppId, true);
            wxApi.registerApp(BaseSdk.wechatAppId);
            // From API 33, registerReceiver takes an export flag. RECEIVER_EXPORTED lets WeChat's
            // broadcast from another app reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(wxReceiver, new IntentFilter(ACTION_REFRESH_WXAPP), Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(wxReceiver, new IntentFilter(ACTION_REFRESH_WXAPP));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // wxApi is non-null exactly when onCreate registered the receiver, so this unregisters
        // only what was registered.
        if (wxApi != null) {
            activity.unregisterReceiver(wxReceiver);
        }
    }

    /**
     * Marks the input as having saved accounts only when the list is non-empty. Each account
     * becomes a row whose click hands that account to AccountPicker.onSuccess. The padding values
     * are pixels.
     */
    private void createAccountPopup() {
        List<AccountDataBean> accounts = AccountManager.getInstance().getAccounts(activity);
        accountInput.setIsOptionalAccount(!accounts.isEmpty());
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        AccountCallBack picker = new AccountPicker(this);
        for (AccountDataBean account : accounts) {
            TextView item = new TextView(activity);
            item.setText(account.getAccount());
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(view -> picker.onSuccess(account));
            list.addView(item);
        }
        // The final true makes the popup focusable, so it takes input focus while it is shown.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void setPhoneMode(boolean phoneMode) {
        this.phoneMode = phoneMode;
        findViewById(resource("id", "ll_yy_account")).setVisibility(phoneMode ? View.GONE : View.VISIBLE);
        findViewById(resource("id", "ll_yy_phone")).setVisibility(phoneMode ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(resource("id", "tv_yy_switch_mode"))).setText(phoneMode ? "账号登录" : "手机登录");
        // Calls the watcher directly to recheck the button for the new mode; its arguments are
        // ignored. For example, with an account typed in and the phone fields empty, switching to
        // phone mode disables the button.
        inputWatcher.onTextChanged("", 0, 0, 0);
    }

    private void login() {
        // Only the inputs of the current mode are read, and type tells the server which pair was
        // sent.
        UserDataBean bean = phoneMode ? new UserDataBean(phoneInput.getText().toString(), codeInput.getText().toString())
                : new UserDataBean(accountInput.getText().toString(), passwordInput.getText().toString());
        HashMap<String, String> params = new HashMap<>();
        params.put("name", bean.getName());
        params.put("password", bean.getPassword());
        params.put("type", phoneMode ? "phone" : "account");
        params.put("game_id", BaseSdk.gameId);
        // The URL is serverUrl with "login" appended directly. The reply goes to
        // LoginReplyCallback with the bean built here, so onLogin gets the values that were sent
        // even if the inputs change in the meantime.
        SdkController.getInstance().reportHelper.httpClient.post(SdkConfig.getInstance().serverUrl + "login",
                new Gson().toJson(params), new LoginReplyCallback(this, bean));
    }

    public static boolean isPhoneMode(LoginDialog dialog) {
        return dialog.phoneMode;
    }

    public static AccountEditText getAccountInput(LoginDialog dialog) {
        return dialog.accountInput;
    }

    public static EditText getPasswordInput(LoginDialog dialog) {
        return dialog.passwordInput;
    }

    public static EditText getPhoneInput(LoginDialog dialog) {
        return dialog.phoneInput;
    }

    public static EditText getCodeInput(LoginDialog dialog) {
        return dialog.codeInput;
    }

    /**
     * 1 enables the login button, 2 disables it.
     */
    public static void setButtonState(LoginDialog dialog, int state) {
        // Any state other than 1 disables the button, not only 2.
        dialog.loginButton.setEnabled(state == 1);
    }

    public static void saveAccount(LoginDialog dialog, AccountDataBean bean) {
        // Saving moves the account to the front of the saved list.
        AccountManager.getInstance().saveAccount(dialog.activity, bean.getAccount(), bean.getPassword());
    }

    public static Context getContext(LoginDialog dialog) {
        return dialog.activity;
    }

    public static Activity getActivity(LoginDialog dialog) {
        return dialog.activity;
    }

    public static SdkController getSdkController(LoginDialog dialog) {
        // Ignores the dialog and returns the shared controller.
        return SdkController.getInstance();
    }

    public static IWXAPI getWxApi(LoginDialog dialog) {
        return dialog.wxApi;
    }

    public static class InputWatcher implements TextWatcher {
        public final LoginDialog loginDialog;

        public InputWatcher(LoginDialog loginDialog) {
            this.loginDialog = loginDialog;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (LoginDialog.isPhoneMode(this.loginDialog)) {
                if (LoginDialog.getPhoneInput(this.loginDialog).getText().length() > 0 || LoginDialog.getCodeInput(this.loginDialog).getText().length() > 0) {
                    LoginDialog.setButtonState(this.loginDialog, 1);
                } else {
                    LoginDialog.setButtonState(this.loginDialog, 2);
                }
            } else if (LoginDialog.getAccountInput(this.loginDialog).getText().length() > 0 || LoginDialog.getPasswordInput(this.loginDialog).getText().length() > 0) {
                LoginDialog.setButtonState(this.loginDialog, 1);
            } else {
                LoginDialog.setButtonState(this.loginDialog, 2);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }

    public static class AccountPicker implements AccountCallBack {
        public final LoginDialog loginDialog;

        public AccountPicker(LoginDialog loginDialog) {
            this.loginDialog = loginDialog;
        }

        public void onItemSelected(int position) {
            AccountCallBackDefaults.onItemSelected(this, position);
        }

        /**
         * Called when no account can be offered: the input is marked as having none, and the popup
         * closes.
         */
        public void onFailure() {
            LoginDialog.getAccountInput(this.loginDialog).setIsOptionalAccount(false);
            this.loginDialog.popupWindow.dismiss();
        }

        public void onSuccess(AccountDataBean bean) {
            LoginDialog.getAccountInput(this.loginDialog).setText(bean.getAccount());
            // A saved password fills the password input. A null or empty one re-saves the account,
            // which moves it to the front, and shows the cipher_text string resource instead.
            if (bean.getPassword() != null && bean.getPassword().length() > 0) {
                LoginDialog.getPasswordInput(this.loginDialog).setText(bean.getPassword());
            } else {
                LoginDialog.saveAccount(this.loginDialog, bean);
                LoginDialog.getPasswordInput(this.loginDialog).setText(ResourceUtil.getResource(LoginDialog.getContext(this.loginDialog), "string", "cipher_text"));
            }
            // The popup closes after every pick.
            this.loginDialog.popupWindow.dismiss();
        }

        public void onShowPopup() {
            AccountCallBackDefaults.onShowPopup(this);
        }
    }

    public static class AccountPopupOpener implements AccountCallBack {
        public final LoginDialog loginDialog;

        public AccountPopupOpener(LoginDialog loginDialog) {
            this.loginDialog = loginDialog;
        }

        public void onFailure() {
            AccountCallBackDefaults.onFailure(this);
        }

        public void onItemSelected(int position) {
            AccountCallBackDefaults.onItemSelected(this, position);
        }

        public void onSuccess(AccountDataBean bean) {
            AccountCallBackDefaults.onSuccess(this, bean);
        }

        /**
         * Hides the soft keyboard first so it does not cover the list, then drops the popup below
         * the account input.
         */
        public void onShowPopup() {
            InputMethodManager inputMethodManager = (InputMethodManager)LoginDialog.getContext(this.loginDialog).getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.loginDialog.getWindow().getDecorView().getWindowToken(), 0);
            this.loginDialog.popupWindow.showAsDropDown(LoginDialog.getAccountInput(this.loginDialog));
        }
    }

    public static class WxRefreshReceiver extends BroadcastReceiver {
        public final LoginDialog loginDialog;

        public WxRefreshReceiver(LoginDialog loginDialog) {
            this.loginDialog = loginDialog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver is registered only when wxApi was created, so wxApi is non-null here.
            LoginDialog.getWxApi(this.loginDialog).registerApp(BaseSdk.wechatAppId);
        }
    }

    public static class LoginReplyCallback implements StringCallback {
        public final LoginDialog loginDialog;

        public final UserDataBean bean;

        public LoginReplyCallback(LoginDialog loginDialog, UserDataBean bean) {
            this.loginDialog = loginDialog;
            this.bean = bean;
        }

        /**
         * Shows the raw reply as a toast, then passes it to onLogin together with the name and
         * password that were sent.
         */
        public void onResult(String result) {
            Toast.makeText(LoginDialog.getActivity(this.loginDialog), result, Toast.LENGTH_SHORT).show();
            LoginDialog.getSdkController(this.loginDialog).onLogin(result, this.bean.getName(), this.bean.getPassword());
        }
    }
}
