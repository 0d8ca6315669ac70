/*
 * One method; callers must build a HashMap, not just any Map.
 */
package com.brabevel.sdk.base;

import java.util.HashMap;

// 数据上报: 事件名和参数
public interface ReportData {
    void report(String event, HashMap<String, String> map);
}
