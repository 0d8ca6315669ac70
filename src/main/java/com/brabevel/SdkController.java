/*
 * Bridges a game to the brabevel SDK; getInstance is the game's entry. init2 stores the activity
 * and IDs in static config and creates the loading dialog, real-name checker, pay handler and
 * report helper that later calls use. Server
 * replies then come back through the InitCallBack, PayCallBack and ReportData methods: onInitData
 * sets WeChat settings and the report flag, then starts YYSDK once; onOrderCreated hands the order
 * to payHandler; onPayResult tells the pay callbacks the outcome. Real-name checks can block login
 * or payment, and a forced block at login leads to the exit prompt. init2 must run first, because
 * every later method uses the stored activity.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.plugins.YYStatistics;
import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.ExitCallBack;
import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class SdkController extends BaseSdk implements InitCallBack, PayCallBack, ExitListener, ReportData {
    private static final SdkController instance = new SdkController();
    public RealNameChecker realNameChecker;
    public LoadingDialog loadingDialog;
    /**
     * A one-shot listener: on a successful payment it is notified and then cleared, so it never
     * fires twice.
     */
    public PayStatusCallBack pendingPayCallBack;
    public Activity activity;
    public PayHandler payHandler;
    public ExitCallBack exitCallBackHolder;
    public ReportHelper reportHelper;
    public PayStatusCallBack payCallBack;
    public LoginCallBack loginCallBack;
    public boolean isRealNameRequired = true;
    /**
     * Starts true and is only ever set to false, by onInitData; initSdk passes it to YYSDK.
     */
    public boolean isReportEnabled = true;
    /**
     * Guards initSdk so YYSDK is initialised at most once, even if onInitData arrives again.
     */
    public boolean isInitialized = false;
    public InitStatusCallBack initStatusCallBack;
    public UserDataBean userData;
    public boolean isPaying = false;
    public static boolean isDebug = false;
    /**
     * Hears the game activity's results that onActivityResult hands on, for a page's file pick.
     */
    public ActivityResultListener activityResultListener;

    public static SdkController getInstance() {
        return instance;
    }

    // 供主线程调用
    private void showLoading() {
        loadingDialog.show();
    }

    // 供主线程调用
    private void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void dismissLoadingOnUiThread() {
        // runOnUiThread runs the dismiss at once on the UI thread, or posts it there from any
        // other thread.
        activity.runOnUiThread(new DismissLoadingTask(this));
    }

    public void showLoadingOnUiThread() {
        activity.runOnUiThread(() -> showLoading());
    }

    @Override
    public void report(String event, HashMap<String, String> map) {
        // Adds cp_uid to the caller's own map, so the map must be non-null and mutable; an
        // existing cp_uid entry is overwritten.
        map.put("cp_uid", BaseSdk.cpUid);
        reportHelper.report(event, map);
    }

    public void init2(Activity activity, String gameId, String channelId, String appKey) {
        this.activity = activity;
        ChannelConfig.channel = channelId; //渠道号设置
        BaseSdk.gameId = gameId;//游戏id
        LogUtil.init(activity);
        DeviceInfo.init(activity);//初始化设备信息
        SdkConfig.appKey = appKey;
        // The package name is read only after SdkConfig is initialised with the activity.
        SdkConfig.getInstance().init(activity);
        BaseSdk.packageName = SdkConfig.getInstance().getPackageName();
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity).setMessage("加载中...")
                .create(ResourceUtil.getResource(activity, "layout", "yy_loading_dialog"));
        realNameChecker = new RealNameChecker(activity);
        payHandler = new PayHandler(activity);
        reportHelper = new ReportHelper();
    }

    /**
     * The game's activity hands its onActivityResult here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The login request's reply: an error shows through onErrorResult; otherwise the account is
     * saved for the login dialog's list and the login result goes to the game.
     */
    public void onLogin(String result, String name, String password) {
        UserDataBean userDataBean = new Gson().fromJson(result, UserDataBean.class);
        if (userDataBean.getCode() != 0) {
            onErrorResult(userDataBean);
            return;
        }
        AccountManager.getInstance().saveAccount(activity, name, password);
        new LoginResultLambda(this, loginCallBack).onLoginResult(userDataBean);
    }

    public static void onLoginResult(SdkController controller, LoginCallBack callBack, UserDataBean userDataBean) {
        controller.userData = userDataBean;
        BaseSdk.cpUid = userDataBean.getUid();
        if (AccountManager.getInstance().loginDialog != null) {
            AccountManager.getInstance().loginDialog.dismiss();
        }
        if (callBack != null) {
            callBack.onSuccess(userDataBean);
        }
    }

    public void setPayStatusCallback(PayStatusCallBack payStatusCallBack) {
        pendingPayCallBack = payStatusCallBack;
    }


    @Override
    public void onInitData(UserDataBean userDataBean) {
        BaseSdk.wechatStatus = userDataBean.getConfig().getWechat_status();
        BaseSdk.wechatAppId = userDataBean.getConfig().getWechat_appid();
        setSdkList(userDataBean.getSdk_list());
        // Any report_result other than "1", such as "0", turns reporting off; a null value would
        // throw here.
        if (!userDataBean.getReport().getReport_result().equals("1")) {
            isReportEnabled = false;
        }
        if (initStatusCallBack != null) {
            initStatusCallBack.onInitSuccess();
        }
        // Listeners hear of success before YYSDK is initialised.
        initSdk();
    }

    @Override
    public void onErrorResult(final UserDataBean userDataBean) {
        int code = userDataBean.getCode();
        // Codes 0, 1000 and 20000 are dropped silently; any other code shows an ErrorDialog built
        // from the bean.
        if (code == 0 || code == 1000 || code == 20000) {
            return;
        }
        ErrorDialog errorDialog = new ErrorDialog(activity, ResourceUtil.getResource(activity, "style", "common_dialog"), userDataBean);
        errorDialog.show();

    }

    @Override
    public void onRealNameCheck(final UserDataBean userDataBean) {
        // Nothing is shown unless display is 1; confirming leads to the exit prompt only when
        // force is 1.
        if (userDataBean.getDisplay() != 1) return;
        realNameChecker.check(userDataBean.getForce(), "login", new RealNameListener() {
            @Override
            public void onConfirm() {
                if (userDataBean.getForce() != 1) return;
                exitGame2("未实名不可进入游戏,是否退出游戏？", null);
            }
        });
    }

    @Override
    public void onOrderCreated(final UserDataBean userDataBean) {
        activity.runOnUiThread(() -> dismissLoading());
        // Stores the order ID in the inherited field before payHandler starts paying with
        // payCallBack.
        orderId = userDataBean.getOrder_id();
        payHandler.startPay(userDataBean, payCallBack);
    }

    @Override
    public void onPayResult(final UserDataBean userDataBean) {
        if (userDataBean.getPay_status() == 1) {
            if (payCallBack != null) {
                payCallBack.paySuccessful();
            }
            if (userDataBean.getAd_report() == 1) {
                // 广告数据上报
                YYStatistics.getInstance().pay(productName, productId, productDesc, true, Math.max((int) Double.parseDouble(payAmount), 1));
            }
            if (pendingPayCallBack != null) {
                pendingPayCallBack.paySuccessful();
                pendingPayCallBack = null;
            }
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        } else {
            if (payCallBack != null) {
                payCallBack.payFailed();
            }
            // With no pay callback set, a failed payment sends the user back through login with
            // the stored userData.
            if (payCallBack == null) {
                AccountManager.getInstance().login(activity, userData);
            }
        }
    }

    @Override
    public void onRealNameResult(final int isRealName, final int force) {
        // When isRealName is 1, the checker is shown for "pay". A forced check that is confirmed
        // closes the payment; every other path brings the loading dialog back.
        if (isRealName == 1) {
            realNameChecker.check(force, "pay", new RealNameListener() {
                @Override
                public void onConfirm() {
                    if (force == 1) {
                        if (payCallBack != null) {
                            payCallBack.closePay();
                        }
                        Toast.makeText(activity, "购买需要实名认证", Toast.LENGTH_SHORT).show();
                    } else {
                        showLoadingOnUiThread();
                    }
                }

                @Override
                public void onCancel() {
                    showLoadingOnUiThread();
                }
            });
        } else {
            showLoadingOnUiThread();
        }
    }

    public void initSdk() {
        if (isInitialized) return;
        isInitialized = true;
        YYSDK.getInstance().init(activity, isReportEnabled, this, SdkConfig.getInstance().getGameId(), SdkConfig.getInstance().getChannelId());
    }

    public void reportLogout() {
        reportHelper.logout(DeviceInfo.getDeviceId());
    }


    public void exitGame2(String message, ExitCallBack exitCallBack) {
        ExitDialog exitGameDialog = new ExitDialog(activity, activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        exitGameDialog.setMessage(message);
        exitGameDialog.setListener(new ExitPromptListener(this, exitCallBack, exitGameDialog));
        exitGameDialog.show();

    }

    /**
     * A Runnable that, when run, dismisses the loadingDialog of the SdkController it captured.
     */
    public static class DismissLoadingTask implements Runnable {

        public final SdkController controller;

        public DismissLoadingTask(SdkController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            this.controller.loadingDialog.dismiss();
        }
    }

    /**
     * A dialog callback bound to one controller and one UserDataBean. Confirm opens the exit
     * prompt only when the bean's force flag is 1; cancel hands off to an empty default.
     */
    public static class LoginRealNameCallBack implements DialogCallBack {

        public final SdkController controller;
        public final UserDataBean bean;

        public LoginRealNameCallBack(SdkController controller, UserDataBean bean) {
            this.controller = controller;
            this.bean = bean;
        }

        public void onConfirm() {
            // Any force value other than 1 makes confirm do nothing.
            if (this.bean.getForce() == 1) {
                this.controller.exitGame2("未实名不可进入游戏,是否退出游戏？", null);
            }
        }

        public void onCancel() {
            DialogCallBackDefaults.onCancel(this);
        }
    }

    /**
     * A dialog callback for the pay-time real-name prompt, holding a controller and an isRealName
     * flag. When the flag is 1, confirm closes the payment if a callback is set and shows a toast.
     * Otherwise confirm, like cancel, brings the loading dialog back on the UI thread.
     */
    public static class PayRealNameCallBack implements DialogCallBack {

        public final SdkController controller;
        public final int isRealName;

        public PayRealNameCallBack(SdkController controller, int isRealName) {
            this.controller = controller;
            this.isRealName = isRealName;
        }

        public void onConfirm() {
            if (this.isRealName == 1) {
                PayStatusCallBack payCallBack = this.controller.payCallBack;
                if (payCallBack != null) {
                    payCallBack.closePay();
                }
                Toast.makeText(this.controller.activity, "购买需要实名认证", Toast.LENGTH_SHORT).show();
            } else {
                this.controller.showLoadingOnUiThread();
            }
        }

        public void onCancel() {
            this.controller.showLoadingOnUiThread();
        }
    }

    /**
     * A listener for an exit prompt. Confirm reports a logout with the exit flag, records the exit
     * in statistics, runs the game's exit callback if there is one, then finishes the activity and
     * ends the process. Cancel only dismisses the captured dialog.
     */
    public static class ExitPromptListener implements RealNameListener {

        public final SdkController controller;
        public final ExitCallBack callBack;
        public final ExitDialog exitGameDialog;

        public ExitPromptListener(SdkController controller, ExitCallBack callBack, ExitDialog exitGameDialog) {
            this.controller = controller;
            this.callBack = callBack;
            this.exitGameDialog = exitGameDialog;
        }

        @Override
        public void onConfirm() {
            this.controller.reportHelper.logout(ExitListener.getExitFlag());
            YYStatistics.getInstance().exitGame();
            if (callBack != null) {
                callBack.exit();
            }
            this.controller.activity.finish();
            // Everything above must happen first, because System.exit(0) stops the whole process.
            System.exit(0);
        }

        @Override
        public void onCancel() {
            this.exitGameDialog.dismiss();
        }
    }
}
