/*
 * One method with no arguments and no result to report back.
 */
package com.brabevel.yysdk.callback;

// 退出游戏回调: 确认退出后、结束进程前调用
public interface ExitCallBack {
    void exit();
}
