package com.brabevel;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.utils.ResourceUtil;

public class LoginDialog$2 implements AccountCallBack {
  public final LoginDialog loginDialog;
  
  public LoginDialog$2(LoginDialog loginDialog) {
    this.loginDialog = loginDialog;
  }
  
  public void onItemSelected(int position) {
    AccountCallBackDefaults.onItemSelected(this, position);
  }
  
  public void onFailure() {
    LoginDialog.getAccountInput(this.loginDialog).setIsOptionalAccount(false);
    this.loginDialog.popupWindow.dismiss();
  }
  
  public void onSuccess(AccountDataBean bean) {
    LoginDialog.getAccountInput(this.loginDialog).setText(bean.getAccount());
    if (bean.getPassword() != null && bean.getPassword().length() > 0) {
      LoginDialog.getPasswordInput(this.loginDialog).setText(bean.getPassword());
    } else {
      LoginDialog.saveAccount(this.loginDialog, bean);
      LoginDialog.getPasswordInput(this.loginDialog).setText(ResourceUtil.getResource(LoginDialog.getContext(this.loginDialog), "string", "cipher_text"));
    } 
    this.loginDialog.popupWindow.dismiss();
  }
  
  public void onShowPopup() {
    AccountCallBackDefaults.onShowPopup(this);
  }
}
