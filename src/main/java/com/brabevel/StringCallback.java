package com.brabevel;

// 以字符串接收返回内容的 HttpCallback
public interface StringCallback extends HttpCallback {
}
