package com.brabevel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoadingDialog$1 extends WebViewClient {
  public LoadingDialog$1(LoadingDialog loadingDialog) {}
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
