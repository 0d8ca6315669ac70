/*
 * A saved account of the login dialog: its name, and its password where one is kept.
 */
package com.brabevel.yysdk.bean;

public class AccountDataBean {
    private String account;
    private String password;

    public AccountDataBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
