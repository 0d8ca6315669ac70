package com.brabevel;

import android.content.DialogInterface;

// 实名认证弹窗显示后开始计时, 计时结束自动关闭
public class RealNameChecker$1 implements DialogInterface.OnShowListener {
  public final RealNameChecker realNameChecker;
  
  public RealNameChecker$1(RealNameChecker realNameChecker) {
    this.realNameChecker = realNameChecker;
  }
  
  @Override
  public void onShow(DialogInterface dialog) {
    new RealNameChecker$1$1(this, RealNameChecker.SHOW_TIME_MS, 1000, this.realNameChecker).start();
  }
}
