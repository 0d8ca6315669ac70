package com.brabevel;

import android.content.Intent;

public class LoadingDialog$3 implements ActivityResultListener {
  public final LoadingDialog loadingDialog;
  
  public LoadingDialog$3(LoadingDialog loadingDialog) {
    this.loadingDialog = loadingDialog;
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LoadingDialog.handleActivityResult(this.loadingDialog, requestCode, resultCode, data);
    LoadingDialog.getActivity(this.loadingDialog).onWindowFocusChanged(true);
  }
}
