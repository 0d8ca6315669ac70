package com.brabevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginDialog$4 extends BroadcastReceiver {
  public final LoginDialog loginDialog;
  
  public LoginDialog$4(LoginDialog loginDialog) {
    this.loginDialog = loginDialog;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    LoginDialog.getWxApi(this.loginDialog).registerApp(BaseSdk.wechatAppId);
  }
}
