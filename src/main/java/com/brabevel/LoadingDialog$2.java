package com.brabevel;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class LoadingDialog$2 extends WebChromeClient {
  public final LoadingDialog loadingDialog;
  
  public LoadingDialog$2(LoadingDialog loadingDialog) {
    this.loadingDialog = loadingDialog;
  }
  
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    LoadingDialog.setFileCallback(this.loadingDialog, filePathCallback);
    LoadingDialog.openFileChooser(this.loadingDialog);
    return true;
  }
}
