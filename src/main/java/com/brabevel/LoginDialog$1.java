package com.brabevel;

import android.text.Editable;
import android.text.TextWatcher;

public class LoginDialog$1 implements TextWatcher {
  public final LoginDialog loginDialog;
  
  public LoginDialog$1(LoginDialog loginDialog) {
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
