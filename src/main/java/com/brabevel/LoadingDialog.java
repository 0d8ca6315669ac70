/*
 * Shows a modal that works in one of two ways. In the first, LoadingDialogBuilder.create inflates
 * a layout with an optional message and attaches a 5-second CountDownTimer; show starts that
 * timer, its onFinish dismisses the dialog, and dismiss cancels it. In the second, showPage fills
 * the dialog with a WebView whose page can call JsBridge and pick files. For a file pick,
 * PageChromeClient stores the page's callback and opens the system picker. The result comes back
 * through the listener that showPage registers on SdkController, and handleActivityResult delivers
 * it. Page-driven closing goes through finishDialog, which posts DismissTask to the activity's UI
 * thread.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brabevel.yysdk.utils.ResourceUtil;

/**
 * 加载等候窗
 */
public class LoadingDialog extends BaseDialog {

    /**
     * Set by the builder through setTimer, started in show and cancelled in dismiss; it stays null
     * on a dialog made with the bare constructor, so show and dismiss skip it.
     */
    public CountDownTimer timer;
    /**
     * Request code for the file picker; handleActivityResult ignores results that carry any other
     * code.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x5946;

    private final Activity activity;
    private DialogCallBack resultListener;
    /**
     * The page's pending file-chooser callback, stored by PageChromeClient and cleared once
     * handleActivityResult has delivered a value to it.
     */
    private ValueCallback<Uri[]> fileCallback;

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    /**
     * Shows a page in this dialog, without the loading timer. The page reaches JsBridge as
     * window.yysdk; resultListener hears when the page cancels.
     */
    public void showPage(String url, DialogCallBack resultListener) {
        this.resultListener = resultListener;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
        webView.addJavascriptInterface(new JsBridge(), "yysdk");
        // The picker's result reaches the activity, and SdkController hands it to this listener; a
        // later showPage call overwrites the field with a listener for that dialog.
        SdkController.getInstance().activityResultListener = new FileChooserResultListener(this);
        setContentView(webView);
        webView.loadUrl(url);
        // Calls the base show directly, so no countdown starts even if a timer was set.
        super.show();
    }

    public void finishDialog() {
        // JsBridge methods run on a WebView thread rather than the UI thread, so the dismissal is
        // posted to the activity's UI thread.
        activity.runOnUiThread(new DismissTask(this));
    }

    public static Activity getActivity(LoadingDialog dialog) {
        return dialog.activity;
    }

    public static LoadingDialog getDialog(LoadingDialog dialog) {
        return dialog;
    }

    public static DialogCallBack getResultListener(LoadingDialog dialog) {
        return dialog.resultListener;
    }

    public static void setFileCallback(LoadingDialog dialog, ValueCallback<Uri[]> fileCallback) {
        dialog.fileCallback = fileCallback;
    }

    public static void openFileChooser(LoadingDialog dialog) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        dialog.activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
    }

    /**
     * Hands the file picked for the page to its file chooser; a cancelled pick hands null.
     */
    public static void handleActivityResult(LoadingDialog dialog, int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || dialog.fileCallback == null) {
            return;
        }
        // With RESULT_OK and an Intent carrying a URI, the page gets a one-element array; on
        // RESULT_CANCELED or a null Intent it gets null.
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        dialog.fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
        // Clearing the callback means a later result with the same request code returns early at
        // the check above instead of calling it again.
        dialog.fileCallback = null;
    }

    /**
     * Returns the timer it stores, so a caller can keep using it.
     */
    public static CountDownTimer setTimer(LoadingDialog dialog, CountDownTimer countDownTimer) {
        dialog.timer = countDownTimer;
        return countDownTimer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling the timer stops a pending onFinish from calling dismiss again on a dialog
        // that is already closed.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public void show() {
        super.show();
        // A builder-made dialog gets a full 5 seconds, counted from the moment show is called.
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * 帮助类,方便使用
     */
    public static class LoadingDialogBuilder {
        public Activity activity;
        public String message;
        /**
         * By default the message is shown and the dialog can't be closed with back or by touching
         * outside it.
         */
        public boolean showMessage = true;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 创建自定义dialog
         */
        public LoadingDialog create(int layoutId) {
            //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            //自定义样式
            int loadingDialogStyle = ResourceUtil.getResource(activity, "style", "loading_dialog");
            LoadingDialog dialog = new LoadingDialog(activity, loadingDialogStyle);
            //获取布局中的文本控件
            TextView tipTextView = view.findViewById(ResourceUtil.getResource(activity, "id", "tipTextView"));
            //设置内容
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                //如果不显示文字,就隐藏这个控件
                tipTextView.setVisibility(View.GONE);
            }

            //设置内容视图
            dialog.setContentView(view);

            // The builder's two flags are applied here; with their false defaults, only the timer
            // or code can close the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Runs 5000 ms with a tick every 500 ms; onTick does nothing, so the timer's only
            // effect is to dismiss the dialog once show has started it.
            setTimer(dialog, new CountDownTimer(5000, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }

    /**
     * Being an inner class, JsBridge reaches its dialog through LoadingDialog.this; showPage
     * exposes it to page scripts under the name "yysdk".
     */
    public class JsBridge {
        /**
         * 关闭窗口/取消返回
         *
         * @param type 1:关闭窗口    2:通知取消后关闭窗口
         */
        @JavascriptInterface
        public void close(int type) {

            // Type values other than 1 and 2 match no case and do nothing.
            switch (type) {
                case 1:
                    //关闭窗口
                    finishDialog();
                    break;
                case 2:
                    //通知取消
                    LoadingDialog.getActivity(LoadingDialog.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getResultListener(LoadingDialog.this).onCancel();
                        }
                    });
                    finishDialog();
                    break;
            }
        }

        @JavascriptInterface
        public String getAccessToken() {
            // Gives the page the token that ExitListener returns, as a JavaScript string.
            return ExitListener.getAccessToken();
        }

    }

    public static class PageViewClient extends WebViewClient {
        public PageViewClient(LoadingDialog loadingDialog) {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView; returning true stops the system from handing
            // the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }

    public static class PageChromeClient extends WebChromeClient {
        public final LoadingDialog loadingDialog;

        public PageChromeClient(LoadingDialog loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is stored before the picker opens so that the result has a target;
            // returning true tells the WebView that the chooser is handled here.
            LoadingDialog.setFileCallback(this.loadingDialog, filePathCallback);
            LoadingDialog.openFileChooser(this.loadingDialog);
            return true;
        }
    }

    public static class FileChooserResultListener implements ActivityResultListener {
        public final LoadingDialog loadingDialog;

        public FileChooserResultListener(LoadingDialog loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LoadingDialog.handleActivityResult(this.loadingDialog, requestCode, resultCode, data);
            // The picked file is delivered first, and then the activity is told that its window
            // has focus.
            LoadingDialog.getActivity(this.loadingDialog).onWindowFocusChanged(true);
        }
    }

    public static class DismissTask implements Runnable {
        public final LoadingDialog loadingDialog;

        public DismissTask(LoadingDialog loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void run() {
            // Goes through the overridden dismiss, so any timer is cancelled as well.
            LoadingDialog.getDialog(this.loadingDialog).dismiss();
        }
    }
}
