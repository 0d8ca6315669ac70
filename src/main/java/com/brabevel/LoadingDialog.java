package com.brabevel;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.brabevel.yysdk.utils.MappingDerUtil;

/**
 * 加载等候窗
 */
public class LoadingDialog extends BaseDialog {

    public static CountDownTimer timer;

    public LoadingDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public static CountDownTimer setTimer(CountDownTimer countDownTimer) {
        timer = countDownTimer;
        return countDownTimer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public void show() {
        super.show();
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
            int loadingDialog = MappingDerUtil.getResource(activity, "style", "loading_dialog");
            LoadingDialog dialog = new LoadingDialog(activity, loadingDialog);
            //获取布局中的文本控件
            TextView tipTextView = view.findViewById(MappingDerUtil.getResource(activity, "id", "tipTextView"));
            //设置内容
            if (showMessage) {
                tipTextView.setText(message);
            } else {
                //如果不显示文字,就隐藏这个控件
                tipTextView.setVisibility(View.GONE);
            }

            //设置内容视图
            dialog.setContentView(view);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            final LoadingDialog finalDialog = dialog;
            setTimer(new CountDownTimer(5000, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    finalDialog.dismiss();
                }
            });
            return dialog;
        }
    }

    public class JsBridge {
        /**
         * 关闭窗口/取消返回
         *
         * @param type 1:关闭窗口    2:通知取消后关闭窗口
         */
        @JavascriptInterface
        public void close(int type) {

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
            return ExitListener.getAccessToken();
        }

    }


}
