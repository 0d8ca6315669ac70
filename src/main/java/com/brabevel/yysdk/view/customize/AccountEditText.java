/*
 * The login dialog's account input. While saved accounts can be picked (setIsOptionalAccount), a
 * tap on it asks its AccountCallBack to show them.
 */
package com.brabevel.yysdk.view.customize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brabevel.AccountCallBack;

public class AccountEditText extends EditText {
    private boolean isOptionalAccount;
    private AccountCallBack accountCallBack;

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (isOptionalAccount && accountCallBack != null) {
                accountCallBack.onShowPopup();
            }
        });
    }

    public void setIsOptionalAccount(boolean isOptionalAccount) {
        this.isOptionalAccount = isOptionalAccount;
    }

    public void setAccountCallBack(AccountCallBack accountCallBack) {
        this.accountCallBack = accountCallBack;
    }
}
