/*
 * Opens the login dialog and keeps the accounts that logged in (newest first) in private
 * SharedPreferences, for the dialog's account list.
 */
package com.brabevel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.bean.UserDataBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single instance is created eagerly and shared through getInstance.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    /**
     * Replaced on each login call, so it always holds the most recent dialog.
     */
    public LoginDialog loginDialog;

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * userData may be null, and then the dialog opens with an empty account input.
     */
    public void login(Activity activity, UserDataBean userData) {
        loginDialog = new LoginDialog(activity, userData);
        loginDialog.show();
    }

    /**
     * Returns a mutable list. When nothing is saved yet, the default "[]" gives an empty one.
     */
    public List<AccountDataBean> getAccounts(Context context) {
        String json = preferences(context).getString("accounts", "[]");
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, AccountDataBean[].class)));
    }

    public void saveAccount(Context context, String account, String password) {
        List<AccountDataBean> accounts = getAccounts(context);
        // Drops an earlier entry with the same account, so add(0) moves it to the front instead of
        // adding a duplicate. For example, [a, b] becomes [b, a] when b is saved.
        accounts.removeIf(saved -> saved.getAccount().equals(account));
        accounts.add(0, new AccountDataBean(account, password));
        // apply() writes in the background, but later reads in this process already see the new
        // list.
        preferences(context).edit().putString("accounts", new Gson().toJson(accounts)).apply();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("yy_accounts", Context.MODE_PRIVATE);
    }
}
