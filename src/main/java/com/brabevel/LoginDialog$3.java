package com.brabevel;

import android.view.inputmethod.InputMethodManager;

import com.brabevel.yysdk.bean.AccountDataBean;

public class LoginDialog$3 implements AccountCallBack {
  public final LoginDialog loginDialog;
  
  public LoginDialog$3(LoginDialog loginDialog) {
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
  
  public void onShowPopup() {
    InputMethodManager inputMethodManager = (InputMethodManager)LoginDialog.getContext(this.loginDialog).getSystemService("input_method");
    inputMethodManager.hideSoftInputFromWindow(this.loginDialog.getWindow().getDecorView().getWindowToken(), 0);
    this.loginDialog.popupWindow.showAsDropDown(LoginDialog.getAccountInput(this.loginDialog));
  }
}
