package com.brabevel;

import android.os.CountDownTimer;

public class RealNameChecker$1$1 extends CountDownTimer {
  public final RealNameChecker realNameChecker;
  
  public RealNameChecker$1$1(RealNameChecker$1 outer, long millisInFuture, long countDownInterval, RealNameChecker realNameChecker) {
    super(millisInFuture, countDownInterval);
    this.realNameChecker = realNameChecker;
  }
  
  @Override
  public void onTick(long millisUntilFinished) {}
  
  @Override
  public void onFinish() {
    this.realNameChecker.dismiss();
  }
}
