package com.brabevel;

import android.widget.Toast;

import com.brabevel.yysdk.bean.UserDataBean;

public class LoginDialog$5 implements StringCallback {
  public final LoginDialog loginDialog;
  
  public final UserDataBean bean;
  
  public LoginDialog$5(LoginDialog loginDialog, UserDataBean bean) {
    this.loginDialog = loginDialog;
    this.bean = bean;
  }
  
  public void onResult(String result) {
    Toast.makeText(LoginDialog.getActivity(this.loginDialog), result, Toast.LENGTH_SHORT).show();
    LoginDialog.getSdkController(this.loginDialog).onLogin(result, this.bean.getName(), this.bean.getPassword());
  }
}
