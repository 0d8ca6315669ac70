/*
 * A reply of the SDK server, read from its JSON by Gson: init data, errors, real-name checks,
 * orders, pay results and the logged-in user. The login dialog also uses it for the name and
 * password that were sent.
 */
package com.brabevel.yysdk.bean;

import java.util.List;

public class UserDataBean {
    private int code;
    private String msg;
    private Config config;
    private List<String> sdk_list;
    private Report report;
    private int display;
    private int force;
    private String order_id;
    private String url;
    private List<IconDataBean> pay_list;
    private int pay_status;
    private int ad_report;
    private String name;
    private String password;
    private String uid;
    private String token;

    public UserDataBean() {
    }

    public UserDataBean(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Config getConfig() {
        return config;
    }

    public List<String> getSdk_list() {
        return sdk_list;
    }

    public Report getReport() {
        return report;
    }

    public int getDisplay() {
        return display;
    }

    public int getForce() {
        return force;
    }

    public String getOrder_id() {
        return order_id;
    }

    /** The url that the QR pay action shows as a QR code. */
    public String getUrl() {
        return url;
    }

    public List<IconDataBean> getPay_list() {
        return pay_list;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getAd_report() {
        return ad_report;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public static class Config {
        private int wechat_status;
        private String wechat_appid;

        public int getWechat_status() {
            return wechat_status;
        }

        public String getWechat_appid() {
            return wechat_appid;
        }
    }

    public static class Report {
        private String report_result;

        public String getReport_result() {
            return report_result;
        }
    }
}
