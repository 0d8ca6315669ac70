package com.brabevel;

// 网络请求回调: 服务器返回的内容
public interface HttpCallback {
    void onResult(String result);
}
