package com.brabevel;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.IconDataBean;
import com.brabevel.yysdk.utils.ResourceUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

import java.util.Objects;

public class PayMethodDialog$1 implements AccountCallBack {
  public final PayMethodDialog payMethodDialog;
  
  public final LinearLayoutManager manager;
  
  public PayMethodDialog$1(PayMethodDialog payMethodDialog, LinearLayoutManager manager) {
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
  
  public void onItemSelected(int position) {
    PayMethodDialog.clearSelection(this.payMethodDialog, this.manager);
    ((PayRadioButton) Objects.requireNonNull(this.manager.findViewByPosition(position)).findViewById(ResourceUtil.getResource(PayMethodDialog.getContext(this.payMethodDialog), "id", "rbtn_pay_details_icon_optional_box"))).setChecked(true);
    ((BaseSdk)SdkController.getInstance()).selectedPayName = ((IconDataBean)PayMethodDialog.getIconList(this.payMethodDialog).get(position)).getName();
    PayMethodDialog.getPayTypeTextView(this.payMethodDialog).setText(String.format("支付方式：%s", new Object[] { ((IconDataBean)PayMethodDialog.getIconList(this.payMethodDialog).get(position)).getName() }));
    PayMethodDialog.setPayAction(this.payMethodDialog, ((IconDataBean)PayMethodDialog.getIconList(this.payMethodDialog).get(position)).getAction());
  }
}
