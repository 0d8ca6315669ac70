/*
 * Lists an order's pay methods. Choosing one (PayMethodChooser) checks it and sets the pay
 * action; the pay button then opens the QR code dialog for the QR action, and hands any other
 * channel to its billing SDK.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabevel.sdk.plugins.PayChannel;
import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.IconDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.callback.PayStatusCallBack;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

import java.util.List;
import java.util.Objects;

public class PayMethodDialog extends BaseDialog {
    private final Activity activity;
    private final UserDataBean order;
    private final PayStatusCallBack payCallBack;
    private TextView payTypeTextView;
    /**
     * Null until a row is chosen; pay() ignores the button while it is null.
     */
    private String payAction;

    public PayMethodDialog(Activity activity, UserDataBean order, PayStatusCallBack payCallBack) {
        // ResourceUtil returns 0 when the common_dialog style is missing.
        super(activity, ResourceUtil.getResource(activity, "style", "common_dialog"));
        this.activity = activity;
        this.order = order;
        this.payCallBack = payCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resource("layout", "yy_pay_method_layout"));
        payTypeTextView = findViewById(resource("id", "tv_yy_pay_type"));
        LinearLayout list = findViewById(resource("id", "ll_yy_pay_list"));
        LinearLayoutManager manager = new LinearLayoutManager(list);
        // One chooser serves every row; it keeps the dialog and the manager so it can reach the
        // rows by position.
        AccountCallBack chooser = new PayMethodChooser(this, manager);
        for (int i = 0; i < order.getPay_list().size(); i++) {
            View item = LayoutInflater.from(activity).inflate(resource("layout", "yy_pay_method_item"), list, false);
            ((TextView) item.findViewById(resource("id", "tv_yy_pay_name"))).setText(order.getPay_list().get(i).getName());
            // The index is copied to an effectively final local so each row's click lambda keeps
            // its own position; rows follow pay_list order.
            int position = i;
            item.setOnClickListener(view -> chooser.onItemSelected(position));
            list.addView(item);
        }
        findViewById(resource("id", "btn_yy_pay")).setOnClickListener(view -> pay());
    }

    private void pay() {
        if (payAction == null) {
            return;
        }
        if (payAction.equals(IconDataBean.ACTION_QR)) {
            // This dialog closes before the QR dialog opens, so only the QR code is on screen.
            dismiss();
            new QrCodeDialog(activity, activity, resource("style", "common_dialog")).showQrCode(order.getUrl());
        } else if (!PayChannel.pay(activity, payAction, order.getOrder_id()) && payCallBack != null) {
            payCallBack.payFailed();
        }
    }

    /**
     * Unchecks the radio button at every pay-method position from 0 to size-1; each position must
     * resolve to a view through the manager.
     */
    public static void clearSelection(PayMethodDialog dialog, LinearLayoutManager manager) {
        for (int i = 0; i < dialog.order.getPay_list().size(); i++) {
            ((PayRadioButton) manager.findViewByPosition(i).findViewById(dialog.resource("id", "rbtn_pay_details_icon_optional_box"))).setChecked(false);
        }
    }

    /**
     * These static accessors let PayMethodChooser read and set the dialog's private state.
     */
    public static Context getContext(PayMethodDialog dialog) {
        return dialog.activity;
    }

    public static List<IconDataBean> getIconList(PayMethodDialog dialog) {
        return dialog.order.getPay_list();
    }

    public static TextView getPayTypeTextView(PayMethodDialog dialog) {
        return dialog.payTypeTextView;
    }

    public static void setPayAction(PayMethodDialog dialog, String payAction) {
        dialog.payAction = payAction;
    }

    /**
     * Driven by row clicks; the account steps it has to implement only forward to
     * AccountCallBackDefaults.
     */
    public static class PayMethodChooser implements AccountCallBack {
        public final PayMethodDialog payMethodDialog;

        public final LinearLayoutManager manager;

        public PayMethodChooser(PayMethodDialog payMethodDialog, LinearLayoutManager manager) {
            this.payMethodDialog = payMethodDialog;
            this.manager = manager;
        }

        public void onFailure() {
            AccountCallBackDefaults.onFailure(this);
        }

        public void onSuccess(AccountDataBean bean) {
            AccountCallBackDefaults.onSuccess(this, bean);
        }

        public void onShowPopup() {
            AccountCallBackDefaults.onShowPopup(this);
        }

        /**
         * Clears every check mark before checking the chosen one, so one row stays checked;
         * choosing position 1 of [A, B] checks B, sets selectedPayName to B, the label to 支付方式：B
         * and payAction to B's action. requireNonNull throws if the position has no view.
         */
        public void onItemSelected(int position) {
            PayMethodDialog.clearSelection(this.payMethodDialog, this.manager);
            ((PayRadioButton) Objects.requireNonNull(this.manager.findViewByPosition(position)).findViewById(ResourceUtil.getResource(PayMethodDialog.getContext(this.payMethodDialog), "id", "rbtn_pay_details_icon_optional_box"))).setChecked(true);
            // The name is kept on the SdkController singleton, so it outlives this dialog.
            SdkController.getInstance().selectedPayName = PayMethodDialog.getIconList(this.payMethodDialog).get(position).getName();
            PayMethodDialog.getPayTypeTextView(this.payMethodDialog).setText(String.format("支付方式：%s", PayMethodDialog.getIconList(this.payMethodDialog).get(position).getName()));
            PayMethodDialog.setPayAction(this.payMethodDialog, PayMethodDialog.getIconList(this.payMethodDialog).get(position).getAction());
        }
    }
}
