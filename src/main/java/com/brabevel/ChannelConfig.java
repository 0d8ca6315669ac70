/*
 * Holds the channel name in one shared static field.
 */
package com.brabevel;

// 渠道配置
public class ChannelConfig {
    public static String channel;
}
