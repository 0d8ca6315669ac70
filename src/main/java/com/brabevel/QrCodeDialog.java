/*
 * Shows a payment QR code with a 120-second countdown. onCreate sets the layout, blocks cancelling
 * and binds the views. showQrCode then loads the image and starts the timer. Every fifth second,
 * the tick hands SdkController a new PayStatusCallBack, whose paySuccessful stops the timer and
 * closes the dialog. The close button and the timer's end both dismiss the dialog and show
 * SdkController's payHandler.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ResourceUtil;

public class QrCodeDialog extends BaseDialog {


    public Activity activity;
    public ImageView qrImageView;
    public TextView timeView;

    public CountDownTimer timer;

    public QrCodeDialog(Context context, Activity activity, int style) {
        super(context, style);
        this.activity = activity;
    }

    public static PayStatusCallBack getPayStatusCallback(QrCodeDialog dialog) {
        return dialog.createPayStatusCallback();
    }

    public static CountDownTimer getTimer(QrCodeDialog dialog) {
        return dialog.timer;
    }

    /**
     * 支付回调
     */
    public final PayStatusCallBack createPayStatusCallback() {
        return new PayStatusCallBack() {
            @Override
            public void paySuccessful() {
                timer.cancel();
                QrCodeDialog.this.dismiss();
            }

            @Override
            public void payFailed() {
            }

        };
    }

    private void onCloseClick(View view) {
        timer.cancel();
        dismiss();
        SdkController.getInstance().payHandler.show();
    }

    public void showQrCode(String url) {
        // Dialog.show runs onCreate on the first show, so bindViews has filled qrImageView and
        // timeView before loadQrCode uses them.
        super.show();
        loadQrCode(url);
    }

    public final void loadQrCode(String url) {
        QrCodeLoader.loadQrCode(activity, qrImageView, url);//加载二维码
        // Each call creates and starts a new timer and overwrites the field, so dismiss and the
        // callbacks cancel the newest one.
        timer = new CountDownTimer(1000 * 120, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the remainder: 114 900 ms shows "114", and 114 % 5 is 4,
                // so no callback is set; at 110 000 ms, 110 % 5 is 0, so one is.
                int time = (int) (millisUntilFinished / 1000);
                timeView.setText(String.valueOf(time));

                //每5秒执行一次
                if (time % 5 == 0) {
                    SdkController.getInstance().setPayStatusCallback(QrCodeDialog.this.createPayStatusCallback()); //设置支付回调
                }
            }

            @Override
            public void onFinish() {
                QrCodeDialog.this.dismiss();
                SdkController.getInstance().payHandler.show();
            }
        }.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        timer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResource(activity, "layout", "yy_qr_code_layout"));
        // 设置弹框是否能被取消，默认配置是true，为能被取消状态
        this.setCancelable(false);
        bindViews();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    /**
     * 获取页面控件
     */
    public final void bindViews() {
        ImageView closeImage = findViewById(ResourceUtil.getResource(activity, "id", "iv_yy_qr_return"));
        // Closing by hand stops the countdown and returns the user to payHandler, the same as when
        // time runs out.
        closeImage.setOnClickListener(view -> onCloseClick(view));
        qrImageView = findViewById(ResourceUtil.getResource(activity, "id", "iv_yy_qr_code"));
        timeView = findViewById(ResourceUtil.getResource(activity, "id", "tv_yy_qr_time"));
    }


}
