package com.brabevel;

public class LoadingDialog$4 implements Runnable {
  public final LoadingDialog loadingDialog;
  
  public LoadingDialog$4(LoadingDialog loadingDialog) {
    this.loadingDialog = loadingDialog;
  }
  
  @Override
  public void run() {
    LoadingDialog.getDialog(this.loadingDialog).dismiss();
  }
}
