/*
 * Implements LoginResultListener by passing each lifecycle callback to the matching static method
 * of LoginResultListenerDefaults, with this instance as the first argument. The login result
 * itself takes a different path: onLoginResult passes the controller and LoginCallBack given to
 * the constructor, together with the user data, to SdkController.onLoginResult.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.LoginCallBack;

// 将登录结果连同回调转交给 SdkController 处理
public final class LoginResultLambda implements LoginResultListener {
  private final SdkController controller;
  
  private final LoginCallBack callback;
  
  public LoginResultLambda(SdkController controller, LoginCallBack callback) {
    this.controller = controller;
    this.callback = callback;
  }
  
  @Override
  public void onStart() {
    LoginResultListenerDefaults.onStart(this);
  }
  
  public void onCode(int loadingTime) {
    LoginResultListenerDefaults.onCode(this, loadingTime);
  }
  
  public void onSuccess(UserDataBean data) {
    LoginResultListenerDefaults.onSuccess(this, data);
  }
  
  public void onCancel() {
    LoginResultListenerDefaults.onCancel(this);
  }
  
  @Override
  public void onFailure() {
    LoginResultListenerDefaults.onFailure(this);
  }
  
  public void onTimeout() {
    LoginResultListenerDefaults.onTimeout(this);
  }
  
  public void onUpdate(UserDataBean data) {
    LoginResultListenerDefaults.onUpdate(this, data);
  }
  
  /**
   * The controller and callback are fixed when the object is built, so each result from this
   * listener reaches the same SdkController and LoginCallBack.
   */
  public final void onLoginResult(UserDataBean userDataBean) {
    SdkController.onLoginResult(this.controller, this.callback, userDataBean);
  }
}
