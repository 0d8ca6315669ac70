/*
 * Implemented by the game to learn that initialization succeeded.
 */
package com.brabevel;

// 初始化结果回调
public interface InitStatusCallBack {
    void onInitSuccess();
}
